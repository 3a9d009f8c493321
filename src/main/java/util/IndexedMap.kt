package util

/** Maps each element to its position in the list. */
fun <T> List<T>.toIndexedMap(): Map<Int, T> = mapIndexed { index, item -> index to item }.toMap()
