/*
 * Returns the Firebase Analytics app instance id by suspending on its Task with await; the result
 * may be null.
 */
package app.firebase.instanceid

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import kotlinx.coroutines.tasks.await
import javax.inject.Inject

class FirebaseAppInstanceIdSource @Inject constructor() : AppInstanceIdSource {
    override suspend fun getAppInstanceId(): String? {
        return Firebase.analytics.appInstanceId.await()
    }
}
