package app.data

import com.bravario.bend.database.data.dtos.UserDataDTO
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.snapshots
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.tasks.await

/** The signed-in user's document in Firestore (`users/<uid>`); with no one signed in there is none. */
class AccountDataSource @Inject constructor() {
    private val auth = FirebaseAuth.getInstance()
    private val users = FirebaseFirestore.getInstance().collection("users")

    private fun userDocument() = auth.currentUser?.let { users.document(it.uid) }

    /** Follows sign-in and sign-out: null while no one is signed in or the document is missing. */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeUserData(): Flow<UserDataDTO?> = callbackFlow {
        val listener = FirebaseAuth.AuthStateListener { trySend(it.currentUser?.uid) }
        auth.addAuthStateListener(listener)
        awaitClose { auth.removeAuthStateListener(listener) }
    }.flatMapLatest { uid ->
        if (uid == null) flowOf(null) else users.document(uid).snapshots().map { it.toObject(UserDataDTO::class.java) }
    }

    suspend fun setValue(field: String, value: Any?) {
        userDocument()?.update(field, value)?.await()
    }

    /** Adds the value to the array field unless it is there already. */
    suspend fun addValue(field: String, value: Any?) {
        userDocument()?.update(field, FieldValue.arrayUnion(value))?.await()
    }
}
