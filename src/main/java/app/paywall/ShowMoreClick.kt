/*
 * Handles clicks on the show-more button: while the flag is set, it launches ScrollAnimation in
 * the given scope and clears the flag at once. The button therefore fades during the scroll, and
 * later clicks do nothing.
 */
package app.paywall

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ShowMoreClick(
    private val scope: CoroutineScope,
    private val visible: MutableState<Boolean>,
    private val scrollState: ScrollState
) : () -> Unit {
    private fun launchScrollIfShown() {
        if (visible.isFlagSet()) {
            scope.launch {
                ScrollAnimation(scrollState).invoke(this)
            }
            visible.setFlag(false)
        }
    }

    override fun invoke() {
        launchScrollIfShown()
    }
}
