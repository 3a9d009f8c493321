/*
 * Holds up to maxSize instances in a fixed array used as a stack, so acquire returns the most
 * recently released instance and returns null when the pool is empty.
 */
package app.pool

internal open class ObjectPool(
    maxSize: Int
) : Pool {
    private val items: Array<Any?>
    private var size: Int = 0

    init {
        require(maxSize > 0) { "The max pool size must be > 0" }

        items = Array(maxSize) { null }
    }

    private fun isInPool(instance: Any): Boolean {
        for (i in 0 until size) {
            if (items[i] === instance) {
                return true
            }
        }
        return false
    }

    override fun release(instance: Any): Boolean {
        // Compares by identity across the stored slots, so releasing an instance that is already
        // held throws IllegalStateException.
        check(!isInPool(instance)) { "Already in the pool!" }
        return if (size < items.size) {
            items[size++] = instance
            true
        } else {
            false
        }
    }

    override fun <T : Any> acquire(): T? {
        return if (size > 0) {
            --size
            @Suppress("UNCHECKED_CAST")
            val lastInstance = items[size] as T
            // Clears the vacated slot so the pool keeps no reference to an instance it has handed
            // out.
            items[size] = null
            lastInstance
        } else {
            null
        }
    }
}
