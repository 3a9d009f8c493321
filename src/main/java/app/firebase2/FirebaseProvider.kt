/*
 * Turns Firestore's clearPersistence task on the default instance into a suspend call.
 */
package app.firebase2

import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.tasks.await

object FirebaseProvider {
    /** Drops what Firestore keeps on the device for the signed-out user. */
    suspend fun clearFirestoreCache() {
        // await suspends until the task finishes and rethrows its failure to the caller.
        FirebaseFirestore.getInstance().clearPersistence().await()
    }
}
