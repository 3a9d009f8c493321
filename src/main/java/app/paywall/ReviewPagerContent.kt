/*
 * Renders one review page as a ReviewCard; its PagerScope receiver means it can be called only
 * from within pager content.
 */
package app.paywall

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import app.paywall2.ReviewCard

internal class ReviewPagerContent(
    private val reviews: List<Review>
) {
    @Composable
    fun PagerScope.renderReviewPage(index: Int) {
        ReviewCard(reviews[index])
    }
}
