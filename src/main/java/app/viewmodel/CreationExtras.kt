/*
 * Base for keyed extras passed to view model factories; the Empty instance returns null for every
 * key.
 */
package app.viewmodel

abstract class CreationExtras {
    internal val map = mutableMapOf<Key, Any?>()

    interface Key

    abstract operator fun <T> get(key: Key): T?

    object Empty : CreationExtras() {
        override fun <T> get(key: Key): T? {
            return null
        }
    }
}
