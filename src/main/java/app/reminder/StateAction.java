/*
 * A no-argument callback that passes its captured MutableState to
 * ReminderSetupScreenKt.dismissScheduleDialog and returns the result; every invocation reuses the
 * holder supplied at construction.
 */
package app.reminder;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class StateAction implements Function0 {
    public final MutableState state;
    public StateAction(MutableState androidx_compose_runtime_MutableState_Boolean) {
        this.state = androidx_compose_runtime_MutableState_Boolean;
    }
    @Override
    public final Object invoke() {
        return ReminderSetupScreenKt.dismissScheduleDialog(this.state);
    }
}
