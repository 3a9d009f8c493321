package com.bravario.bend.domain.reminders

import android.content.Context
import android.content.Intent
import com.bravario.bend.R
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import notifications.BaseReceiver
import app.notifications.NotificationHelper
import app.notifications.ReminderScheduler
import reminder.ReminderStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import java.time.LocalTime

/**
 * BroadcastReceiver that handles reminder alarms and system events.
 *
 * This receiver is triggered by:
 * 1. **System alarms**: When a scheduled reminder time is reached
 * 2. **Boot events**: When the device completes boot to reschedule all reminders
 *
 * ## Alarm Handling Flow:
 * 1. System triggers the `com.bravario.bend.presenters.REMINDER` intent at scheduled time
 * 2. Receiver identifies the reminder whose time matches the current time
 * 3. Extracts the reminder's title
 * 4. Shows a notification with the reminder details
 * 5. Reschedules all reminders
 *
 * ## Boot Handling Flow:
 * 1. System triggers [Intent.ACTION_BOOT_COMPLETED] on device boot
 * 2. Receiver fetches all current reminders within a coroutine
 * 3. Delegates to [ReminderScheduler] to reschedule them
 */
@AndroidEntryPoint
class ReminderBroadcast : BaseReceiver() {

    /** Store for accessing saved reminder times; Hilt sets it as the broadcast arrives. */
    @Inject lateinit var reminderStore: ReminderStore

    /**
     * GlobalScope is not tied to the receiver, so the work outlives onReceive and nothing cancels
     * it.
     */
    @OptIn(DelicateCoroutinesApi::class)
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        timber.log.Timber.d("ReminderBroadcast action: ${intent.action}")

        // Launch coroutine to fetch current reminders from the reminder store
        GlobalScope.launch {
            // Only the first emission is read, so this is a snapshot of the reminders at the time
            // the broadcast arrives.
            val reminders = reminderStore.reminders.first()

            // Any other action is ignored, even though the reminders were still read above.
            when (intent.action) {
                "com.bravario.bend.presenters.REMINDER" -> {
                    val now = LocalTime.now()
                    // Find the reminder that matches the current time
                    val matchingReminder = reminders.firstOrNull {
                        // Seconds and nanos are dropped, so a match needs the stored time to sit
                        // on a whole minute and the alarm to fire within that same minute. If it
                        // fires late, for example at 9:01 for a 9:00 reminder, no reminder matches
                        // and the default title is used.
                        it.time == LocalTime.of(now.hour, now.minute)
                    }

                    // Use reminder's title or fallback to generic text
                    val title = matchingReminder?.title.orEmpty().ifEmpty {
                        context.getString(R.string.push_notification_default_title)
                    }
                    val contentText = context.getString(R.string.push_notification_default_text)

                    // Show notification with reminder details
                    NotificationHelper(context)
                        .showNotification(title, contentText)

                    // Reschedule all reminders
                    ReminderScheduler(context)
                        .scheduleReminders(reminders)
                }
                Intent.ACTION_BOOT_COMPLETED -> {
                    // Reschedule all reminders after device restart
                    ReminderScheduler(context)
                        .scheduleReminders(reminders)
                }
            }
        }
    }
}
