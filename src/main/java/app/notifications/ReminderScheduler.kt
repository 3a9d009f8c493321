package app.notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.bravario.bend.domain.reminders.Reminder
import com.bravario.bend.domain.reminders.ReminderBroadcast
import permissions.NotificationPermissions
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters

class ReminderScheduler(private val context: Context) {
    private val settings = NotificationPermissions(context)
    private var alarmManager: AlarmManager? = null
    private var alarmIntent: PendingIntent

    init {
        // Create alarm manager
        alarmManager =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // Create pending intents which runs a specific receiver class
        val intent = Intent(context, ReminderBroadcast::class.java).apply {
            // The action must stay the same across instances so that cancel() matches the
            // PendingIntent registered earlier.
            action = "com.bravario.bend.presenters.REMINDER"
        }
        // Request code 0 with the same intent means every scheduler shares one alarm, so each
        // schedule replaces the previous one.
        alarmIntent = PendingIntent.getBroadcast(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE,
        )
    }

    private fun cancelAlarm() {
        alarmManager?.cancel(alarmIntent)
    }

    private fun findNextReminderTime(reminders: List<Reminder>): LocalDateTime? {
        val now = LocalDateTime.now()
        val today: LocalDate = now.toLocalDate()
        val currentTime: LocalTime = now.toLocalTime()

        // Find the next reminder for today
        reminders
            .filter { it.isEnabled }
            .filter { it.days.contains(now.dayOfWeek) }
            .sortedBy { it.time }
            .find {
                // isAfter is strict, so a reminder at exactly the current time is skipped for
                // today.
                it.time.isAfter(currentTime)
            }?.let {
                return it.time
                    .atDate(today) // Next reminder time on same day, needs to return because nothing enumerates after this
            }

        // Iterate to the next day if no reminder is found that is currently active
        var nextActiveDay: DayOfWeek? = null
        var nextReminderTime: LocalTime? = null
        // Offsets 1 to 7 cover the next seven days, including today's weekday one week later, e.g.
        // a Monday-only reminder seen after its time on a Monday.
        for (i in 0..6) { // Needs to be 0..6 because it needs to enumerate through 7 days
            val nextDay = now.plusDays(i.toLong() + 1).dayOfWeek
            val nextReminder = reminders.filter { it.days.contains(nextDay) && it.isEnabled }
            if (nextReminder.isNotEmpty()) {
                nextActiveDay = nextDay
                // first() takes list order, not the earliest time, because this list is not sorted
                // by time.
                nextReminderTime = nextReminder.first().time
                break
            }
        }

        return if (nextActiveDay != null) {
            // next() always moves forward at least one day, so an offset of 7 lands exactly one
            // week ahead.
            val nextReminderDate = today.with(TemporalAdjusters.next(nextActiveDay))
            nextReminderTime?.let { LocalDateTime.of(nextReminderDate, it) }
        } else {
            null
        }
    }

    fun scheduleReminders(
        remainders: List<Reminder>,
    ) {
        // An empty list or no enabled reminder on any day cancels the pending alarm, leaving
        // nothing scheduled.
        if (remainders.isEmpty()) {
            cancelAlarm()
            return
        }
        val next = findNextReminderTime(remainders)

        if (next == null) {
            cancelAlarm()
            return
        }

        val epochNextMillis =
            next.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

        if (settings.needsExactAlarmPermission()) {
            // Use inexact alarm, does not prompt for getting exact permission
            // Batches the notifications within a ten-minute window
            alarmManager?.setWindow(
                AlarmManager.RTC_WAKEUP,
                epochNextMillis,
                AlarmManager.INTERVAL_HOUR / 6,
                alarmIntent,
            )
        } else {
            // When exact alarms are granted
            alarmManager?.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                epochNextMillis,
                alarmIntent,
            )
        }
    }
}
