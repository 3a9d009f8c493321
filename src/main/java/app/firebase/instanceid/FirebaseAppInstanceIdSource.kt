package app.firebase.instanceid

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import kotlinx.coroutines.tasks.await

class FirebaseAppInstanceIdSource : AppInstanceIdSource {
    override suspend fun getAppInstanceId2(): String? {
        // Suspends until the Analytics task completes; the result is null when no instance id is
        // available.
        return Firebase.analytics.appInstanceId.await()
    }
}
