// Stand-in for Cloud Firestore (com.google.firebase:firebase-firestore), which is not served here:
// a small working document store kept in memory for the run. A document holds the object it was
// set with (a map or a data object); no server is reached. Snapshot listeners hear each change to
// their document; toObject maps a stored map onto a class with a no-argument constructor by field name.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class FirebaseFirestore private constructor() {

    internal val store = linkedMapOf<String, Any>()
    internal val listeners = mutableListOf<Pair<String, EventListener<DocumentSnapshot>>>()

    internal fun changed(key: String) =
        listeners.filter { it.first == key }.forEach { it.second.onEvent(DocumentSnapshot(key.substringAfterLast('/'), store[key]), null) }

    fun collection(path: String) = CollectionReference(this, path)

    /** No local cache is kept apart from the documents themselves, so they all stay. */
    fun clearPersistence(): Task<Void?> = Tasks.forResult(null)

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
    // A document set with a data object has no fields to read here, so it never matches a non-null
    // value; Firestore matches on the object's stored fields.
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
        db.changed(key)
        return Tasks.forResult(null)
    }

    /**
     * A document set with a data object fails here with NOT_FOUND even though it exists; Firestore
     * updates its fields.
     */
    fun update(field: String, value: Any?): Task<Void?> {
        val data = db.store[key] as? Map<*, *>
            ?: return Tasks.forException(FirebaseFirestoreException("NOT_FOUND: $key"))
        db.store[key] = data + (field to if (value is FieldValue) value.apply(data[field]) else value)
        db.changed(key)
        return Tasks.forResult(null)
    }

    fun delete(): Task<Void?> {
        db.store.remove(key)
        db.changed(key)
        return Tasks.forResult(null)
    }

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration {
        val entry = key to listener
        db.listeners += entry
        // The first snapshot arrives inside this call; Firestore delivers it later, on the main
        // thread.
        listener.onEvent(DocumentSnapshot(id, db.store[key]), null)
        return ListenerRegistration { db.listeners -= entry }
    }
}

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

fun interface ListenerRegistration {
    fun remove()
}

fun DocumentReference.snapshots(): Flow<DocumentSnapshot> = callbackFlow {
    val registration = addSnapshotListener { value, _ -> value?.let { trySend(it) } }
    awaitClose { registration.remove() }
}

/** Array edits for [DocumentReference.update]: add the elements not yet there, or remove them. */
class FieldValue private constructor(internal val apply: (Any?) -> List<Any?>) {
    companion object {
        @JvmStatic fun arrayUnion(vararg elements: Any?) =
            FieldValue { old -> (old as? List<*>).orEmpty().let { list -> list + elements.filter { it !in list } } }
        @JvmStatic fun arrayRemove(vararg elements: Any?) =
            FieldValue { old -> (old as? List<*>).orEmpty().filter { it !in elements } }
    }
}

class DocumentSnapshot internal constructor(val id: String, private val data: Any?) {
    fun exists() = data != null

    fun getData(): Map<String, Any?>? = (data as? Map<*, *>)?.mapKeys { it.key.toString() }

    fun get(field: String): Any? = getData()?.get(field)

    fun <T> toObject(type: Class<T>): T? = when {
        type.isInstance(data) -> type.cast(data)
        data is Map<*, *> -> type.cast(mapped(data, type))
        else -> null
    }

    private fun mapped(value: Any?, type: Type): Any? = when {
        value is Map<*, *> && type is Class<*> && !type.isInstance(value) ->
            type.getDeclaredConstructor().newInstance().also { target ->
                type.declaredFields.filter { it.name in value }.forEach { field ->
                    field.isAccessible = true
                    // Values go in as stored, with no type conversion (a Long into an Int field
                    // throws), unlike Firestore's mapper, which converts numbers.
                    field.set(target, mapped(value[field.name], field.genericType))
                }
            }
        value is List<*> && type is ParameterizedType -> value.map { mapped(it, type.actualTypeArguments[0]) }
        type is WildcardType -> mapped(value, type.upperBounds[0])
        else -> value
    }
}

class QuerySnapshot internal constructor(val documents: List<DocumentSnapshot>) {
    fun <T> toObjects(type: Class<T>): List<T> = documents.mapNotNull { it.toObject(type) }
}

class FirebaseFirestoreException(message: String) : Exception(message)
