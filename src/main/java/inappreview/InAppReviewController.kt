/*
 * Wraps the Play in-app review API in two steps: prepareReviewFlow suspends until a ReviewInfo
 * arrives and caches it, and launchReviewFlow later uses that cached value to show the review,
 * logging an analytics event when the launch task succeeds. If prepareReviewFlow has not succeeded
 * first, launchReviewFlow does nothing.
 */
package inappreview

import android.app.Activity
import android.content.Context
import app.rating.RatingStore
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewInfo
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.suspendCancellableCoroutine
import app.analytics.Analytics

internal class InAppReviewController(
    private val context: Context,
    private val reviewManager: ReviewManager,
    private val inAppReviewPreferences: RatingStore,
) : InAppReviewManager {

    /**
     * Set only by a successful prepareReviewFlow and never cleared, so later launches reuse the
     * same value.
     */
    private var reviewInfo: ReviewInfo? = null

    override fun launchReviewFlow(activity: Activity) {
        reviewInfo?.let {
            reviewManager
                .launchReviewFlow(activity, it)
                .addOnCompleteListener { reviewFlow -> reviewFlow.onReviewTaskResult() }
        }
    }

    override suspend fun prepareReviewFlow() {
        requestReviewFlow()
            .onSuccess { reviewInfo = it }
            // a failed request leaves reviewInfo unset, so no review flow is launched
            .onFailure { }
    }

    /**
     * Turns the callback-based Task into a suspension that ReviewCompleteListener resumes with
     * either a success or a failure Result.
     */
    private suspend fun requestReviewFlow(): Result<ReviewInfo> = suspendCancellableCoroutine { cont ->
        reviewManager.requestReviewFlow().addOnCompleteListener(ReviewCompleteListener(cont))
    }

    private fun Task<*>.onReviewTaskResult() {
        if (this.isSuccessful) {
            logReviewComplete()
        }
    }

    private fun logReviewComplete() {
        Analytics.log("Review complete!")
    }
}
