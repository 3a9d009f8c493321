/*
 * Walks PERMISSIONS in order, one at a time, using index as the shared cursor. requestCurrent
 * hands the caller a navigation request for the permission at index, but only when this device
 * needs it. onPermissionResult reports each grant, advances index and requests the next
 * permission. On a denial it asks for a rationale instead, and index stays on that permission.
 */
package permissions

import android.Manifest
import android.app.AlarmManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import app.reminder.NavRequest

class NotificationPermissions(private val context: Context) {
    /**
     * Position in PERMISSIONS of the permission being handled. Only a granted result advances it,
     * and nothing resets it.
     */
    private var index = 0

    companion object {
        val PERMISSIONS = arrayOf(
            Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.SCHEDULE_EXACT_ALARM
        )
    }

    fun requestCurrent(requestPermission: (NavRequest) -> Unit) {
        // index must be below PERMISSIONS.size here, or the array read throws. When the current
        // permission isn't needed, no request is sent and index does not move.
        when (PERMISSIONS[index]) {
            Manifest.permission.POST_NOTIFICATIONS -> {
                if (isRuntimeNotificationSupported()) {
                    requestPermission(
                        NavRequest.NotificationRequest(PERMISSIONS[index])
                    )
                }
            }

            Manifest.permission.SCHEDULE_EXACT_ALARM -> {
                if (needsExactAlarmPermission()) {
                    requestPermission(
                        NavRequest.ExactAlarmRequest(PERMISSIONS[index])
                    )
                }
            }
        }
    }

    private fun isRuntimeNotificationSupported(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }

    /**
     * Before API 33 notifications have no runtime grant, so this returns true. This check reads
     * the context argument, not the field.
     */
    fun hasNotificationPermission(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
    }

    fun needsExactAlarmPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // From API 31 exact alarms need special access; canScheduleExactAlarms() returning
            // false means it must still be asked for.
            return !alarmManager.canScheduleExactAlarms()
        }
        return false
    }

    fun onPermissionResult(
        granted: Boolean,
        requestPermission: (NavRequest) -> Unit,
        permissionGranted: (String) -> Unit,
        showPermissionRationale: (NavRequest) -> Unit
    ) {
        // A denial leaves index unchanged, so the next result still refers to this permission.
        if (!granted) {
            showPermissionRationale(
                NavRequest.PermissionRequest(PERMISSIONS[index])
            )
            return
        }

        permissionGranted(PERMISSIONS[index])
        // The increment comes after permissionGranted, so the callback gets the granted name. For
        // example, a grant at index 0 reports POST_NOTIFICATIONS and then requests
        // SCHEDULE_EXACT_ALARM. The grant at index 1 makes index 2, which equals the size, so the
        // walk stops.
        index++

        // Move on to the next permission in the list, if any.
        if (index < PERMISSIONS.size) {
            requestCurrent(requestPermission)
        }
    }
}
