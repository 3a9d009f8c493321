/*
 * Supplies the rationale shown for the exact-alarm permission: a plain request normally, and
 * directions to the app settings once the user has permanently denied it.
 */
package permissions

/** Why the app asks to set exact alarms: its reminders go off at the time chosen. */
class ExactAlarmPermissionTextProvider : PermissionTextProvider {
    override fun getText(isPermanentlyDenied: Boolean): String =
        if (isPermanentlyDenied) "Exact alarms are turned off for Bend. Allow them in the app settings to get your stretch reminders on time."
        else "Bend needs to set exact alarms to remind you to stretch at the time you chose."
}
