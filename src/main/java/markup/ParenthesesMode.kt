/*
 * Each constant sets two flags, hasArguments and parenthesized, both false by default.
 */
package markup

public enum class ParenthesesMode(
        public val hasArguments: Boolean = false,
        public val parenthesized: Boolean = false
) {
    NO_ARGUMENTS,
    UNLESS_EMPTY(true),
    ALWAYS_PARENTHESIZED(true, true)
}
