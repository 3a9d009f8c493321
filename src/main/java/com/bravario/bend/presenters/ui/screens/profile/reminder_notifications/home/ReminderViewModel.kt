/*
 * Mirrors the stored reminder list into a state flow and passes one-off permission events to a
 * shared flow. Collection starts in init and runs for the ViewModel's lifetime, so each store
 * change reaches the UI without further calls. The permission methods hand the helper callbacks
 * that emit its events. Toggling one reminder writes its new enabled value and then reschedules
 * alarms for the full list.
 */
package com.bravario.bend.presenters.ui.screens.profile.reminder_notifications.home

import android.app.Application
import alarms.AlarmScheduler
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import permissions.PermissionHelper
import reminderlist.ReminderUiState
import reminders.ReminderStore

class ReminderViewModel(
    application: Application,
    private val reminderStore: ReminderStore
) : AndroidViewModel(application) {

    private val mutableState = MutableStateFlow(ReminderUiState())
    val state = mutableState.asStateFlow()

    /**
     * With no replay or buffer, emit waits for active collectors, and an event sent while none are
     * collecting is lost.
     */
    private val mutableEvents = MutableSharedFlow<ReminderSingleEvent>()
    val events = mutableEvents.asSharedFlow()

    private val permissionHelper = PermissionHelper(application)

    init {
        observeReminders()
    }

    private fun observeReminders() {
        viewModelScope.launch {
            // Every emitted list replaces the state outright.
            reminderStore.observeAll().collectLatest { reminders ->
                mutableState.value = ReminderUiState(reminders)
            }
        }
    }

    private fun onPermissionDenied(event: ReminderSingleEvent) {
        viewModelScope.launch {
            mutableEvents.emit(event)
        }
    }

    fun requestPermission() {
        permissionHelper.request { event ->
            onPermissionDenied(event)
        }
    }

    fun toggleReminder(enabled: Boolean) {
        // Denial and request events both go to the same events flow; success needs no action here.
        permissionHelper.setEnabled(
            enabled,
            { event ->
                onPermissionDenied(event)
            },
            onEnabled = { },
            onPermissionRequest = { event ->
                viewModelScope.launch { mutableEvents.emit(event) }
            }
        )
    }

    fun onEvent(event: ReminderEvent) {
        when (event) {
            is ReminderEvent.Toggle -> viewModelScope.launch {
                // Only the enabled field changes; the list collector above then refreshes the
                // state from the store.
                reminderStore.update(event.reminder.copy(enabled = event.enabled))
                val alarmScheduler = AlarmScheduler(getApplication<Application>().baseContext)
                alarmScheduler.scheduleAll(reminderStore.observeAll().first())
            }
        }
    }

    fun ensurePermission(onDismiss: () -> Unit) {
        // onDismiss runs only when permission is not granted; otherwise nothing happens.
        if (!permissionHelper.isGranted())
            onDismiss()
    }
}
