/*
 * Holds the edit screen's state for one reminder in a state flow and changes it in response to UI
 * events. Label, day and time events replace the state at once with a copied reminder. Load reads
 * one stored reminder by id and sets the flag that makes Save update rather than insert. Save and
 * Delete write to the store in viewModelScope, then read the whole stored list once and hand it to
 * a new AlarmScheduler so every alarm is scheduled again.
 */
package com.bravario.bend.presenters.ui.screens.profile.reminder_notifications.edit

import android.app.Application
import alarms.AlarmScheduler
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import editreminder.EditReminderUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import reminders.ReminderStore

class EditReminderViewModel(
    application: Application,
    private val reminderStore: ReminderStore
) : AndroidViewModel(application) {

    private val mutableState = MutableStateFlow(EditReminderUiState())
    val state = mutableState.asStateFlow()

    // Set once an existing reminder is loaded; saving then updates instead of inserting.
    private var deleting = false

    fun onEvent(event: EditReminderEvent) {
        when (event) {
            is EditReminderEvent.SetLabel ->
                mutableState.value = state.value.copy(
                    reminder = state.value.reminder.copy(label = event.label)
                )

            is EditReminderEvent.ToggleDay -> {
                val reminder = state.value.reminder
                // A present day is removed and a missing one is appended, so the list keeps toggle
                // order and is not sorted: days [1, 3] with day 3 become [1]; with day 5 they
                // become [1, 3, 5].
                val newDays = reminder.days.toMutableList().apply {
                    if (contains(event.day)) remove(event.day) else add(event.day)
                }.toList()
                mutableState.value = state.value.copy(
                    reminder = reminder.copy(days = newDays)
                )
            }

            is EditReminderEvent.SetTime ->
                mutableState.value = state.value.copy(
                    reminder = state.value.reminder.copy(time = event.time)
                )

            is EditReminderEvent.Save -> {
                viewModelScope.launch {
                    if (deleting) {
                        // Save writes the reminder carried by the event, not the one held in
                        // state.
                        reminderStore.update(event.reminder)
                    } else {
                        // New reminders are always stored enabled, whatever the incoming value.
                        reminderStore.insert(event.reminder.copy(enabled = true))
                    }
                    val alarmScheduler = AlarmScheduler(getApplication<Application>().baseContext)
                    // first() takes one snapshot of the list after the write, so the scheduler
                    // gets every reminder, not just the changed one.
                    alarmScheduler.scheduleAll(reminderStore.observeAll().first())
                }
            }

            is EditReminderEvent.Load -> {
                // An id of -1 leaves the default state and the flag untouched, so a later Save
                // inserts.
                if (event.id == -1L) return
                // The flag is set before the read finishes, so a Save sent meanwhile already
                // updates.
                deleting = true

                viewModelScope.launch {
                    val found = reminderStore.observeById(event.id).first()
                    // The whole state is replaced, which drops any edits made before the load
                    // completed.
                    mutableState.value = EditReminderUiState(found)
                }
            }

            is EditReminderEvent.Delete ->
                viewModelScope.launch {
                    reminderStore.delete(event.reminder)
                    // Alarms are rebuilt from the list left after the delete.
                    val alarmScheduler = AlarmScheduler(getApplication<Application>().baseContext)
                    alarmScheduler.scheduleAll(reminderStore.observeAll().first())
                }
        }
    }
}
