/*
 * Builds and posts notifications that open MainActivity when tapped. Creating the helper registers
 * the channel first, so showNotification always posts to a channel that exists, and the channel id
 * literal must stay the same in both methods. Each post uses a random notification id, so a new
 * notification normally appears beside earlier ones instead of replacing them. Nothing is posted
 * unless the notification permission is granted.
 */
package app.notifications

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.bravario.bend.R
import com.bravario.bend.app.MainActivity
import kotlin.random.Random

class NotificationHelper(private val context: Context) {

    init {
        // This runs from the constructor. Recreating an existing channel id keeps the channel and
        // only refreshes its name and description, so building several helpers is harmless.
        createNotificationChannel()
    }

    private fun createNotificationChannel() {
        val name = context.getString(R.string.bend_reminder_notification_channel_name)
        val descriptionText =
            context.getString(R.string.bend_reminder_notification_channel_description)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel("bend_channel_id", name, importance).apply {
            description = descriptionText
        }
        val notificationManager: NotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    @Suppress("DEPRECATION")
    fun showNotification(
        textTitle: String,
        textContent: String,
    ) {
        val intent = Intent(context, MainActivity::class.java).apply {
            // Set the flags to bring the activity's task to the foreground without stacking a duplicate on top
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

        // Android 12 and later require every PendingIntent to state its mutability. Earlier
        // versions get only FLAG_UPDATE_CURRENT, which replaces the extras on the cached intent
        // for request code 0.
        val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.getActivity(
                context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or
                        PendingIntent.FLAG_MUTABLE
            )
        } else {
            PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        // Auto-cancel dismisses the notification when the user taps it.
        val builder = NotificationCompat
            .Builder(context, "bend_channel_id")
            .setSmallIcon(
                R.drawable
                    .ic_bend
            )
            .setContentTitle(textTitle)
            .setContentText(textContent)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)

        // Without the permission the method returns silently, and the caller gets no sign that
        // nothing was shown.
        with(
            NotificationManagerCompat
                .from(context)
        ) {
            // Check POST_NOTIFICATIONS permission before sending notifications
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Show the notification only if permission is granted
                notify(Random.nextInt(), builder.build())
            }
        }
    }

    companion object
}
