/*
 * Keeps ScrollState values for each key in a process-wide map, so a scroll container recreated
 * under the same key resumes where it left off.
 */
package scrollstate

import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.saveable.rememberSaveable

private val scrollStates = mutableMapOf<String, ScrollPosition>()

// Restores the scroll position last stored under [key] and stores it again when leaving composition.
@Composable
fun rememberScrollState(key: String, index: Int = 0): ScrollState {
    val scrollState = rememberSaveable(
        saver = ScrollState.Saver,
        init = {
            ScrollState(scrollStates[key]?.value ?: index).also {
                // The start value is stored at once, so the key has an entry even before the first
                // dispose.
                scrollStates[key] = ScrollPosition(it.value)
            }
        },
    )
    DisposableEffect(Unit) {
        object : DisposableEffectResult {
            override fun dispose() {
                // Each dispose overwrites the entry, so the last composition to leave decides the
                // stored value.
                scrollStates[key] = ScrollPosition(scrollState.value)
            }
        }
    }
    return scrollState
}

private data class ScrollPosition(val value: Int)
