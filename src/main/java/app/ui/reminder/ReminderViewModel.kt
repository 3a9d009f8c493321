/*
 * Keeps the reminder being edited in one StateFlow that the screen reads. Every action arrives
 * through dispatch, which either edits that state at once or, for loading, saving and deleting,
 * launches a coroutine on ReminderStore. After each save or delete, the alarms are scheduled again
 * from the store's whole list.
 */
package app.ui.reminder

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.navigator.screens.EditReminderNotification
import app.notifications.ReminderScheduler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import reminder.ReminderStore

/**
 * The reminder editor: holds the reminder being edited (the one the route's alarmId names, or a
 * new one for -1), saves or deletes it, and reschedules the alarm from the stored list.
 */
@HiltViewModel
class ReminderViewModel @Inject constructor(
    application: Application,
    private val reminderStore: ReminderStore,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    private val mutableState = MutableStateFlow(EditReminderUIState())
    val uiState: StateFlow<EditReminderUIState> = mutableState.asStateFlow()

    // Set once an existing reminder is loaded; saving then updates instead of inserting.
    private var editing = false

    init {
        // Runs at construction, so loading starts as soon as the model exists.
        dispatch(ReminderEvent.OnEditReminder(EditReminderNotification.fromSavedState(savedStateHandle).alarmId))
    }

    private fun edit(change: (EditReminderUIState) -> EditReminderUIState) {
        mutableState.value = change(mutableState.value)
    }

    /**
     * Reads the store's current list once with first and schedules all of it, not only the
     * reminder just changed.
     */
    private suspend fun reschedule() = ReminderScheduler(getApplication<Application>().baseContext)
        .scheduleReminders(reminderStore.reminders.first())

    fun dispatch(event: ReminderEvent) {
        when (event) {
            is ReminderEvent.OnEditReminderTitleChanged ->
                edit { it.copy(remainder = it.remainder.copy(title = event.title)) }

            // A day that is present is removed, otherwise it is added.
            is ReminderEvent.OnSelectedDay -> edit {
                val days = it.remainder.days
                it.copy(remainder = it.remainder.copy(days = if (event.day in days) days - event.day else days + event.day))
            }

            is ReminderEvent.OnSelectedTime -> edit { it.copy(remainder = it.remainder.copy(time = event.time)) }

            is ReminderEvent.CreateReminder -> viewModelScope.launch {
                // A newly inserted reminder always starts enabled; an update keeps its flag.
                if (editing) reminderStore.update(event.reminder)
                else reminderStore.insert(event.reminder.copy(isEnabled = true))
                // Saves the reminder the event carries, not the one in uiState. Rescheduling
                // starts only after the write call returns in this coroutine.
                reschedule()
            }

            is ReminderEvent.OnDeleteReminder -> viewModelScope.launch {
                reminderStore.delete(event.reminder)
                reschedule()
            }

            is ReminderEvent.OnEditReminder -> {
                // An id of -1 means a new reminder: the state keeps its defaults and Save inserts.
                if (event.reminderId == -1L) return
                // Set before the load completes, so a save made in the meantime updates. If the id
                // is not found, the state stays at its defaults, yet saving still updates instead
                // of inserting.
                editing = true
                viewModelScope.launch {
                    // Only the first value is taken, so later changes to this reminder in the
                    // store do not reach the state.
                    reminderStore.observeById(event.reminderId).first()?.let {
                        mutableState.value = EditReminderUIState(it, showDeleteButton = true)
                    }
                }
            }
        }
    }
}
