/*
 * Keeps LazyListState positions in a process-wide map keyed by a string: a new state starts from
 * the cached index and offset for its key, and leaving composition writes the current position
 * back.
 */
package scrollstate

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.saveable.rememberSaveable

private val paramsCache = mutableMapOf<String, KeyParams>()

// A cached position is reused only when it was stored with the same [params].
@Composable
fun rememberScrollParams(
    key: String,
    params: String = "",
    initialIndex: Int = 0,
    initialOffset: Int = 0
): LazyListState {
    val state = rememberSaveable(
        saver = LazyListState.Saver,
        init = {
            LazyListState(
                paramsCache[key]
                    ?.takeIf { it.params == params }?.index ?: initialIndex,
                paramsCache[key]
                    ?.takeIf { it.params == params }?.scrollOffset ?: initialOffset
            )
        }
    )
    // Keyed on Unit, so the position is written only when this call leaves composition, with the
    // key and params captured at first composition.
    DisposableEffect(Unit) {
        object : DisposableEffectResult {
            override fun dispose() {
                paramsCache[key] = KeyParams(params, state.firstVisibleItemIndex, state.firstVisibleItemScrollOffset)
            }
        }
    }
    return state
}
