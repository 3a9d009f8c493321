/*
 * Backs the reminder list: the store's reminders flow into one UI state, and the permission walk
 * reports what to ask next through request, which turns it into a one-off event. A toggle writes
 * the reminder and then reschedules all alarms. Screens should read state() and collect events()
 * before the walk starts.
 */
package app.reminder

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.notifications.ReminderScheduler
import com.bravario.bend.domain.reminders.Reminder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import permissions.NotificationPermissions
import reminder.ReminderStore

/** The stored reminders, as the list shows them. */
data class ReminderUiState(val reminders: List<Reminder> = emptyList())

/** What the list asks of its view model. */
sealed class ReminderAction {
    /**
     * Carries the reminder and the new flag; only isEnabled changes when it is written.
     */
    data class Toggle(val reminder: Reminder, val isEnabled: Boolean) : ReminderAction()
}

/** One-off requests to the screen: ask for a permission, show the exact-alarm dialog, or explain a refusal. */
sealed class ReminderSetupEvent {
    data class ScheduleEvent(val permission: String) : ReminderSetupEvent()
    data object DismissEvent : ReminderSetupEvent()
    data class PermissionEvent(val permission: String) : ReminderSetupEvent()
}

/**
 * The reminder list: observes the store, walks the notification and exact-alarm permissions, and
 * reschedules the alarm when a reminder is switched on or off.
 */
@HiltViewModel
class ReminderViewModel @Inject constructor(
    application: Application,
    private val reminderStore: ReminderStore
) : AndroidViewModel(application) {

    private val mutableState = MutableStateFlow(ReminderUiState())

    /**
     * There is no replay or buffer, so an event emitted while nothing collects is lost.
     */
    private val mutableEvents = MutableSharedFlow<ReminderSetupEvent>()

    private val permissions = NotificationPermissions(application)

    /**
     * Collection lasts as long as viewModelScope, so the state follows the store until the view
     * model is cleared.
     */
    init {
        viewModelScope.launch {
            // Every store emission replaces the whole list state.
            reminderStore.reminders.collectLatest { mutableState.value = ReminderUiState(it) }
        }
    }

    fun state(): StateFlow<ReminderUiState> = mutableState.asStateFlow()

    fun events(): SharedFlow<ReminderSetupEvent> = mutableEvents.asSharedFlow()

    /**
     * Emitting runs in a new coroutine because emit may suspend while collectors are busy;
     * NotificationRequest becomes ScheduleEvent, ExactAlarmRequest becomes DismissEvent, and
     * PermissionRequest becomes PermissionEvent.
     */
    private fun request(request: NavRequest) {
        viewModelScope.launch {
            mutableEvents.emit(
                when (request) {
                    is NavRequest.NotificationRequest -> ReminderSetupEvent.ScheduleEvent(request.permission)
                    is NavRequest.ExactAlarmRequest -> ReminderSetupEvent.DismissEvent
                    is NavRequest.PermissionRequest -> ReminderSetupEvent.PermissionEvent(request.permission)
                }
            )
        }
    }

    /** Asks for the permission the walk stands at. */
    fun onScreenShown() = permissions.requestCurrent(::request)

    /**
     * Both request callbacks given here route through request, so whatever the walk asks next
     * becomes a screen event; the middle callback does nothing.
     */
    fun onNotificationPermissionResult(isGranted: Boolean) =
        permissions.onPermissionResult(isGranted, ::request, {}, ::request)

    /** Closes the exact-alarm dialog once exact alarms may be set. */
    fun checkScheduleAlarmPermission(onDismiss: () -> Unit) {
        // When exact alarms are still needed nothing happens, so the dialog stays open until a
        // later check passes.
        if (!permissions.needsExactAlarmPermission()) onDismiss()
    }

    fun onAction(action: ReminderAction) {
        when (action) {
            is ReminderAction.Toggle -> viewModelScope.launch {
                // This writes only the enabled flag; the alarm is then rebuilt from the full list.
                reminderStore.update(action.reminder.copy(isEnabled = action.isEnabled))
                // The alarm rebuild reads the list only after update returns, and it takes a
                // single snapshot with first, so later changes do not reschedule again.
                ReminderScheduler(getApplication<Application>().baseContext)
                    .scheduleReminders(reminderStore.reminders.first())
            }
        }
    }
}
