/*
 * Pairs each type and area key with its display string.
 */
package app.dalnezo

data class SortedFilters(
    val types: List<Pair<TypeKey, String>>,
    val areas: List<Pair<AreaKey, String>>,
)
