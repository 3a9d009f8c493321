package app.reminder;

import functions.Function0;

import runtime.MutableBoolState;

/**
 * Dismisses the schedule dialog by passing the captured state to dismissScheduleDialog.
 */
public final class StateAction implements Function0 {
    public final MutableBoolState state;
    public StateAction(MutableBoolState androidx_compose_runtime_MutableState_Boolean) {
        this.state = androidx_compose_runtime_MutableState_Boolean;
    }
    @Override
    public final Object invoke() {
        return ReminderSetupScreenKt.dismissScheduleDialog(this.state);
    }
}
