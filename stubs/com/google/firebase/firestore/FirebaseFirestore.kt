// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), which is not served here:
// a small working document store kept in memory for the run. A document holds the object it was
// set with (a map or a data object); no server is reached.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseFirestore private constructor() {

    internal val store = linkedMapOf<String, Any>()

    fun collection(path: String) = CollectionReference(this, path)

    fun clearPersistence(): Task<Void?> {
        store.clear()
        return Tasks.forResult(null)
    }

    companion object {
        private val instance = FirebaseFirestore()
        @JvmStatic fun getInstance() = instance
    }
}

open class Query internal constructor(
    internal val db: FirebaseFirestore,
    internal val path: String,
    private val filter: (DocumentSnapshot) -> Boolean = { true },
) {
    fun whereEqualTo(field: String, value: Any?) =
        Query(db, path) { filter(it) && it.get(field) == value }

    fun get(): Task<QuerySnapshot> = Tasks.forResult(
        QuerySnapshot(db.store.filterKeys { it.substringBeforeLast('/') == path }
            .map { (key, data) -> DocumentSnapshot(key.substringAfterLast('/'), data) }
            .filter(filter))
    )
}

class CollectionReference internal constructor(db: FirebaseFirestore, path: String) : Query(db, path) {
    fun document(id: String) = DocumentReference(db, "$path/$id")
}

class DocumentReference internal constructor(private val db: FirebaseFirestore, private val key: String) {
    val id: String get() = key.substringAfterLast('/')

    fun collection(path: String) = CollectionReference(db, "$key/$path")

    fun get(): Task<DocumentSnapshot> = Tasks.forResult(DocumentSnapshot(id, db.store[key]))

    fun set(data: Any): Task<Void?> {
        db.store[key] = data
        return Tasks.forResult(null)
    }

    fun update(field: String, value: Any?): Task<Void?> {
        val data = db.store[key] as? Map<*, *>
            ?: return Tasks.forException(FirebaseFirestoreException("NOT_FOUND: $key"))
        db.store[key] = data + (field to value)
        return Tasks.forResult(null)
    }

    fun delete(): Task<Void?> {
        db.store.remove(key)
        return Tasks.forResult(null)
    }
}

class DocumentSnapshot internal constructor(val id: String, private val data: Any?) {
    fun exists() = data != null

    fun getData(): Map<String, Any?>? = (data as? Map<*, *>)?.mapKeys { it.key.toString() }

    fun get(field: String): Any? = getData()?.get(field)

    fun <T> toObject(type: Class<T>): T? = if (type.isInstance(data)) type.cast(data) else null
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) {
    fun <T> toObjects(type: Class<T>): List<T> = documents.mapNotNull { it.toObject(type) }
}

class FirebaseFirestoreException(message: String) : Exception(message)
