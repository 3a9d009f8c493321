package app.util2

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * Removes [observer] from [lifecycle] when the effect is disposed.
 */
class LifecycleEffectDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    /**
     * Must run on dispose so the lifecycle does not keep calling into a left composition.
     */
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
