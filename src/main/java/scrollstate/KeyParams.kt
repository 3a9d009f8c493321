/*
 * A cached list position, tagged with the params it was stored under.
 */
package scrollstate

internal data class KeyParams(
    val params: String,
    val index: Int,
    val scrollOffset: Int
)
