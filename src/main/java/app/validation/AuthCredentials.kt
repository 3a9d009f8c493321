/*
 * Trims an address and checks it for allowed characters, an @, then at least one more character.
 */
package app.validation

class AuthCredentials(val address: String) {
    val trimmedAddress: String
        get() = address.trim()
    val isValid: Boolean
        get() = trimmedAddress.matches("^[A-Za-z0-9+_.-]+@(.+)$".toRegex())
}
