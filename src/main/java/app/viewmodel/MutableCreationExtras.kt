/*
 * Writable extras that start as a copy of another instance's entries, so later sets never change
 * the source; get does an unchecked cast to the caller's type.
 */
package app.viewmodel

class MutableCreationExtras(initialExtras: CreationExtras = CreationExtras.Empty) : CreationExtras() {

    init {
        map.putAll(initialExtras.map)
    }

    override fun <T> get(key: Key): T? {
        return map[key] as T?
    }

    operator fun <T> set(key: Key, value: T) {
        map[key] = value
    }
}
