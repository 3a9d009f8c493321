package app.reminder;

import functions.Function0;

import runtime.MutableBoolState;

/**
 * Hides the schedule dialog through the captured state.
 */
public final class ResetAction implements Function0 {
    public final MutableBoolState state;
    public ResetAction(MutableBoolState androidx_compose_runtime_MutableState_Boolean) {
        this.state = androidx_compose_runtime_MutableState_Boolean;
    }
    @Override
    public final Object invoke() {
        return ReminderSetupPaddingContent
                .hideScheduleDialogAction(this.state);
    }
}
