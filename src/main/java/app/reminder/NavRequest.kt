/*
 * Each request carries one permission string; ReminderViewModel turns each kind into a different
 * screen event and drops the permission for ExactAlarmRequest.
 */
package app.reminder

/** A permission to ask for next, as NotificationPermissions hands it to the screen. */
sealed class NavRequest(open val permission: String) {
    data class NotificationRequest(override val permission: String) : NavRequest(permission)
    data class ExactAlarmRequest(override val permission: String) : NavRequest(permission)
    data class PermissionRequest(override val permission: String) : NavRequest(permission)
}
