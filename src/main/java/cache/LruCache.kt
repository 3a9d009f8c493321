/*
 * Wraps a LinkedHashMap built in access order, so each get or put moves that key to the end of the
 * entries iteration order.
 */
package cache

class LruCache(maxSize: Int, loadFactor: Float) {
    private val map = LinkedHashMap<Any, Any>(maxSize, loadFactor, true)

    operator fun get(key: Any): Any? = map[key]

    val entries: MutableSet<MutableMap.MutableEntry<Any, Any>>
        get() = map.entries

    fun isEmpty(): Boolean = map.isEmpty()

    fun put(key: Any, value: Any): Any? = map.put(key, value)

    fun remove(key: Any): Any? = map.remove(key)
}
