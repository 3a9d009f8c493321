/*
 * Resumes a suspended review-info request with the outcome of a Play Services task: success
 * becomes Result.success, anything else becomes Result.failure.
 */
package inappreview

import com.google.android.play.core.review.ReviewInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation
import app.analytics.Analytics
import kotlin.coroutines.resume

internal class ReviewCompleteListener(
    private val cont: CancellableContinuation<Result<ReviewInfo>>,
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isComplete && task.isSuccessful) {
            // The isActive check keeps a cancelled continuation from being resumed.
            if (cont.isActive) {
                cont.resume(Result.success(task.result))
            }
        } else {
            if (cont.isActive) {
                cont.resume(Result.failure(Throwable(task.exception)))
            } else {
                // A failure that arrives after cancellation has no caller left to receive it, so
                // it is only logged.
                Analytics.logError(task.exception)
            }
        }
    }
}
