/*
 * Receives a PermissionResult and forwards it, with the ReminderViewModel and MutableState
 * captured at construction, to ReminderSetupScreenKt.requestScheduleAlarmPermission.
 */
package app.reminder;

import kotlin.jvm.functions.Function1;

import result.PermissionResult;

import androidx.compose.runtime.MutableState;

public final class ToggleAction implements Function1 {
    public final ReminderViewModel viewModel;
    public final MutableState dialogShown;
    public ToggleAction(ReminderViewModel reminderViewModel, MutableState androidx_compose_runtime_MutableState_Boolean) {
        this.viewModel = reminderViewModel;
        this.dialogShown = androidx_compose_runtime_MutableState_Boolean;
    }
    @Override
    public final Object invoke(Object resultObj) {
        // The call order is view model, then state, then the incoming result. An input that is not
        // a PermissionResult fails the cast with ClassCastException before the call is made.
        return ReminderSetupScreenKt.requestScheduleAlarmPermission(
                this.viewModel, this.dialogShown, (PermissionResult) resultObj
        );
    }
}
