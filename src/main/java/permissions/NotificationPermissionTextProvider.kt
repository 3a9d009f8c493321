/*
 * Supplies the notification permission prompt text, pointing to the app settings once the
 * permission is permanently denied.
 */
package permissions

/** Why the app asks to post notifications: its reminders. */
class NotificationPermissionTextProvider : PermissionTextProvider {
    override fun getText(isPermanentlyDenied: Boolean): String =
        if (isPermanentlyDenied) "Notifications are turned off for Bend. Allow them in the app settings to get your stretch reminders."
        else "Bend needs to post notifications to remind you to stretch."
}
