/*
 * Wraps an Int as a value class whose companion returns FocusDirection.primary and
 * FocusDirection.secondary.
 */
package app.util4

@JvmInline
value class FocusUtils(val value: Int) {
    companion object {
        val primaryFocusDirection
            get() = FocusDirection.primary
        val secondaryFocusDirection
            get() = FocusDirection.secondary
    }
}
