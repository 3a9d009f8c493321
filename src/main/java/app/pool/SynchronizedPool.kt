/*
 * Wraps each release and acquire of ObjectPool in one private lock, so the duplicate check and the
 * stack update run as a single step across threads.
 */
package app.pool

internal class SynchronizedPool(
    maxSize: Int
) : ObjectPool(maxSize) {

    private val lock = Any()

    override fun release(instance: Any): Boolean =
        synchronized(lock) {
            super.release(instance)
        }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> acquire(): T? =
        synchronized(lock) {
            super.acquire()
        }
}
