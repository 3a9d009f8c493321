/*
 * Logs an analytics event each time the given lifecycle owner reaches ON_START while the
 * composable stays in composition. The disposable effect registers an observer keyed on the owner.
 * The returned LifecycleObserverDisposable removes that observer when the owner changes or the
 * composable leaves composition.
 */
package lifecycle.effect

import app.analytics.Analytics
import app.analytics.AnalyticsLogger
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Effect that observes lifecycle events and logs an analytics event with [eventName] on [Lifecycle.Event.ON_START].
 */
@Composable
fun LifecycleEventEffect(lifecycleOwner: LifecycleOwner, eventName: String, analyticsParams: Map<String, Any> = emptyMap()) {
    DisposableEffect(lifecycleOwner) {
        addObserver(lifecycleOwner, eventName, analyticsParams)
    }
}

private fun DisposableEffectScope.addObserver(
    lifecycleOwner: LifecycleOwner,
    eventName: String,
    analyticsParams: Map<String, Any>,
): DisposableEffectResult {
    val observer = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_START) {
            AnalyticsLogger.log(Analytics.getInstance(), eventName, analyticsParams)
        }
    }

    // Adding an observer to a lifecycle that has already started delivers catch-up events, so
    // ON_START arrives at once and the event is logged right away.
    lifecycleOwner.lifecycle.addObserver(observer)

    return LifecycleObserverDisposable(lifecycleOwner, observer)
}
