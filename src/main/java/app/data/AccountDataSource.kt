/*
 * Performs Firestore reads and writes on one user document. The document is taken from a state
 * flow that holds the signed-in user's document, or null, in which case a guest document named by
 * the install's id is used. reset must be called after signing in and clearAccountData after
 * signing out, because the flow does not follow the auth state on its own. observeUserData
 * switches to the new document whenever the flow changes. Some writes are wrapped in Result, while
 * the others throw Firestore's exceptions to the caller.
 */
package app.data

import app.prefs.SettingsPrefsStore
import com.bravario.bend.database.data.dtos.DocumentRoutineDTO
import com.bravario.bend.database.data.dtos.UserDataDTO
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.snapshots
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await

/**
 * The signed-in user's document in Firestore (`users/<uid>`); with no one signed in, this install's
 * own (`users/<bend id>`), which keeps a guest's data.
 */
@Singleton
class AccountDataSource @Inject constructor(private val settings: SettingsPrefsStore) {
    private val auth = FirebaseAuth.getInstance()
    private val users = FirebaseFirestore.getInstance().collection("users")
    /**
     * Set once at construction from whoever is signed in at that moment.
     */
    private val userDocument = MutableStateFlow(auth.currentUser?.let { users.document(it.uid) })
    /**
     * The mutex makes the check and creation run one caller at a time, so concurrent first calls
     * do not race. After the first call, guestExists skips the network read.
     */
    private val guestCreation = Mutex()
    private var guestExists = false

    /** The signed-in user's document, else the install's own, made empty on its first use (looked up once per process). */
    private suspend fun document(): DocumentReference = userDocument.value
        ?: users.document(settings.bendIdFlow.first { it.isNotEmpty() }).also { guest ->
            guestCreation.withLock {
                // The empty document is written only if none exists, so a guest's earlier data is
                // kept.
                if (!guestExists && !guest.get().await().exists()) guest.set(emptyMap<String, Any>()).await()
                guestExists = true
            }
        }

    /** Turns to the signed-in user's document, once a sign-in or sign-up has succeeded. */
    fun reset() {
        userDocument.value = auth.currentUser?.let { users.document(it.uid) }
    }

    /** Lets go of the signed-out user's document, for the install's own. */
    fun clearAccountData() {
        userDocument.value = null
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun observeUserData(): Flow<UserDataDTO?> = userDocument.flatMapLatest {
        // flatMapLatest cancels the previous document's listener when the document changes.
        // toObject gives null for a snapshot of a document that does not exist.
        document().snapshots().map { it.toObject(UserDataDTO::class.java) }
    }

    /** Writes the whole user document. */
    suspend fun saveAccountData(data: Map<String, Any?>): Result<Unit> = runCatching {
        // set without merge replaces the whole document, so any field missing from the map is
        // removed.
        document().set(data).await()
    }

    /** Writes each document into the user document's collection, under the document's own id. */
    suspend fun uploadDocuments(collection: String, documents: List<DocumentRoutineDTO>): Result<Unit> = runCatching {
        // Writes run one by one and are awaited in turn. A failure stops the rest and returns a
        // failed Result, while the writes already made stay.
        documents.forEach { document().collection(collection).document(it.id).set(it).await() }
    }

    suspend fun deleteUserData() {
        // Deleting a Firestore document does not delete its subcollections.
        document().delete().await()
    }

    suspend fun setValue(field: String, value: Any?) {
        // A Firestore update fails when the document does not exist yet.
        document().update(field, value).await()
    }

    /**
     * Rewrites the array field from the latest list: the element whose id matches is changed by
     * [modifyList], then every element is mapped to what the document stores.
     */
    suspend fun <T, R> updateList(
        basePath: String,
        id: String,
        getLatestList: suspend () -> List<T>,
        requestBodyMapper: (T) -> String,
        domainMapper: suspend (T) -> R,
        modifyList: (MutableList<T>, Int) -> Unit,
    ) {
        val list = getLatestList().toMutableList()
        // Finds the element by the id its mapper yields. For example, in a list with ids ["a",
        // "b"], the id "b" gives index 1.
        val index = list.indexOfFirst { requestBodyMapper(it) == id }
        // require throws IllegalArgumentException, which reaches the caller before anything is
        // written.
        require(index != -1) { "No item with id $id in $basePath" }
        modifyList(list, index)
        // The whole mapped array replaces the field, not just the changed element.
        setValue(basePath, list.map { domainMapper(it) })
    }

    /** Adds the value to the array field unless it is there already. */
    suspend fun addValue(field: String, value: Any?) {
        document().update(field, FieldValue.arrayUnion(value)).await()
    }

    /** Takes every copy of the value out of the array field. */
    suspend fun removeValue(field: String, value: Any?) {
        document().update(field, FieldValue.arrayRemove(value)).await()
    }

    /** Appends the value to the list field, keeping only its last [length] entries. */
    suspend fun addToBoundedList(documentName: String, dto: Any?, length: Int) {
        val document = document()
        // A missing field, or one that is not a list, counts as empty. For example, with length 3,
        // [a, b, c] plus d is stored as [b, c, d].
        val list = document.get().await().get(documentName) as? List<*> ?: emptyList<Any?>()
        document.update(documentName, (list + dto).takeLast(length)).await()
    }
}
