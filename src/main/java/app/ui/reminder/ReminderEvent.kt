/*
 * Defines the closed set of reminder events, so a when over ReminderEvent can be exhaustive
 * without an else branch.
 */
package app.ui.reminder

import com.bravario.bend.domain.reminders.Reminder
import java.time.DayOfWeek
import java.time.LocalTime

sealed class ReminderEvent {
    data class OnEditReminderTitleChanged(val title: String) : ReminderEvent()
    data class OnSelectedDay(val day: DayOfWeek) : ReminderEvent()
    data class OnSelectedTime(val time: LocalTime) : ReminderEvent()

    data class CreateReminder(val reminder: Reminder) : ReminderEvent()
    data class OnDeleteReminder(val reminder: Reminder) : ReminderEvent()
    /**
     * Carries only an id, whereas create and delete carry the full Reminder.
     */
    data class OnEditReminder(val reminderId: Long) : ReminderEvent()
}
