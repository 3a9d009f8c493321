/*
 * Remembers the pager page for each key in a process-wide map, read as the initial page when the
 * pager state is created and written when it leaves composition.
 */
package scrollstate

import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult

private val states = mutableMapOf<String, PageState>()

// Restores the page last shown under [key] and stores the current page when leaving composition.
@Composable
fun rememberPageState(key: String, index: Int = 0, pageCount: () -> Int): PagerState {
    // With no stored entry for key, the pager opens at index.
    val state = rememberPagerState(
        initialPage = states[key]?.index ?: index,
        pageCount = pageCount
    )
    DisposableEffect(Unit) {
        object : DisposableEffectResult {
            override fun dispose() {
                states[key] = PageState(state.currentPage)
            }
        }
    }
    return state
}

private data class PageState(val index: Int)
