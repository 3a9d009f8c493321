/*
 * A no-argument callback that passes a captured ReminderViewModel and MutableState to
 * ReminderSetupPaddingContent.showScheduleAlarmDialogAction. Both are set at construction, so
 * every call works on the same view model and state holder.
 */
package app.reminder;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class LoadAction implements Function0 {
    public final ReminderViewModel viewModel;
    public final MutableState state;
    public LoadAction(ReminderViewModel reminderViewModel, MutableState androidx_compose_runtime_MutableState_Boolean) {
        this.viewModel = reminderViewModel;
        this.state = androidx_compose_runtime_MutableState_Boolean;
    }
    @Override
    public final Object invoke() {
        return ReminderSetupPaddingContent.showScheduleAlarmDialogAction(this.viewModel, this.state);
    }
}
