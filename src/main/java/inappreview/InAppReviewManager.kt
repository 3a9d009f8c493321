/*
 * Splits an in-app review into a suspend preparation step and a launch step that needs an Activity
 * to show it on.
 */
package inappreview

import android.app.Activity

interface InAppReviewManager {
    fun launchReviewFlow(activity: Activity)
    suspend fun prepareReviewFlow()
}
