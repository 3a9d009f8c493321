package app.reminder;

import functions.Function0;

import runtime.MutableBoolState;

/**
 * Handles dismissal of the schedule dialog by updating the captured state.
 */
public final class ClearAction implements Function0 {
    public final MutableBoolState state;
    public ClearAction(MutableBoolState androidx_compose_runtime_MutableState_Boolean) {
        this.state = androidx_compose_runtime_MutableState_Boolean;
    }
    @Override
    public final Object invoke() {
        return ReminderSetupPaddingContent.onScheduleDialogDismissed(this.state);
    }
}
