package inappreview

import android.app.Activity

/**
 * Play in-app review: [prepareReviewFlow] asks for a review card, [launchReviewFlow] shows it.
 */
interface InAppReviewManager {
    suspend fun prepareReviewFlow()
    fun launchReviewFlow(activity: Activity)
}
