/*
 * Holds the reminder being edited and whether the editor shows a delete button.
 */
package app.ui.reminder

import com.bravario.bend.domain.reminders.Reminder
import java.time.DayOfWeek
import java.time.LocalTime

/**
 * By default the reminder has an empty title, all seven days, and the current time at
 * construction.
 */
data class EditReminderUIState (
    val remainder: Reminder = Reminder(
        title = "",
        days = setOf(
            DayOfWeek.MONDAY,
            DayOfWeek.TUESDAY,
            DayOfWeek.WEDNESDAY,
            DayOfWeek.THURSDAY,
            DayOfWeek.FRIDAY,
            DayOfWeek.SATURDAY,
            DayOfWeek.SUNDAY
        ),
        time = LocalTime.now()
    ),
    val showDeleteButton: Boolean = false
)
