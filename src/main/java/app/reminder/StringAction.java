package app.reminder;

import functions.Function0;

import runtime.MutableBoolState;

/**
 * Handles dismissal of the rationale for the captured permission string, updating the captured
 * state.
 */
public final class StringAction implements Function0 {
    public final String permission;
    public final MutableBoolState state;
    public StringAction(String str, MutableBoolState androidx_compose_runtime_MutableState_Boolean) {
        this.permission = str;
        this.state = androidx_compose_runtime_MutableState_Boolean;
    }
    @Override
    public final Object invoke() {
        return ReminderSetupPaddingContent
                .onPermissionRationaleDismissed(this.permission, this.state);
    }
}
