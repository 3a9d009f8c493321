/*
 * Declares the text a permission prompt shows, depending on whether denial is permanent.
 */
package permissions

interface PermissionTextProvider {
    fun getText(isPermanentlyDenied: Boolean): String
}
