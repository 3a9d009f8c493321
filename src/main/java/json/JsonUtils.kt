/*
 * Converts org.json trees into plain Kotlin maps and lists: toMap and toList hand each element to
 * unwrapValue, which recurses into nested containers, so one call copies a whole tree.
 */
package json

import java.math.BigDecimal
import org.json.JSONArray
import org.json.JSONObject

private fun unwrapValue(value: Any?): Any? {
    return when (value) {
        is JSONObject -> value.toMap()
        is JSONArray -> value.toList()
        is BigDecimal -> value.toDouble()
        // JSONObject.NULL becomes Kotlin null and a BigDecimal becomes a Double, so callers see no
        // org.json value types.
        JSONObject.NULL -> null
        else -> value
    }
}

fun JSONArray.toList(): List<Any?> {
    val size = length()
    val out = ArrayList<Any?>()
    // For a size of 3 the loop adds indices 0, 1 and 2 and stops when next reaches 3; a size of 0
    // gives an empty list.
    if (size > 0) {
        var index = 0
        while (true) {
            val i = index
            val next = index + 1
            out.add(unwrapValue(this[i]))
            if (next >= size) {
                break
            }
            index = next
        }
    }
    return out
}

fun JSONObject.toMap(): Map<String, Any?> {
    val out = LinkedHashMap<String, Any?>()
    val it = keys()
    while (it.hasNext()) {
        val k = it.next()
        out[k] = unwrapValue(this[k])
    }
    return out
}

// Only nested objects are converted; every other value becomes an empty map.
fun JSONObject.toShallowMap(): Map<String, Any?> {
    val out = LinkedHashMap<String, Any?>()
    val it = keys()
    while (it.hasNext()) {
        val k = it.next()
        out[k] = when (val v = this[k]) {
            is JSONObject -> v.toMap()
            is JSONArray -> emptyMap<String, Any?>()
            JSONObject.NULL -> emptyMap<String, Any?>()
            else -> emptyMap<String, Any?>()
        }
    }
    return out
}
