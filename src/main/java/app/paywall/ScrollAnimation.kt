/*
 * Animates a scroll state 1100 pixels further down over 500 ms with FastOutSlowInEasing.
 * ShowMoreClick runs it inside a coroutine that it launches.
 */
package app.paywall

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import kotlinx.coroutines.CoroutineScope

internal class ScrollAnimation(
    private val state: ScrollState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.animateScrollBy(1100f, tween(500, easing = FastOutSlowInEasing))
    }
}
