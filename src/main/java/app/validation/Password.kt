/*
 * Flags a password as too short when it has under eight characters after trimming.
 */
package app.validation

data class Password(val value: String) {
    val trimmedValue: String
        get() = value.trim()
    val isTooShort: Boolean
        get() = trimmedValue.length < 8
}
