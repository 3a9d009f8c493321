/*
 * A no-argument callback that hands its captured MutableState to
 * ReminderSetupPaddingContent.hideScheduleDialogAction and returns that call's result. The same
 * holder is used on every invocation.
 */
package app.reminder;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class ResetAction implements Function0 {
    public final MutableState state;
    public ResetAction(MutableState androidx_compose_runtime_MutableState_Boolean) {
        this.state = androidx_compose_runtime_MutableState_Boolean;
    }
    @Override
    public final Object invoke() {
        return ReminderSetupPaddingContent
                .hideScheduleDialogAction(this.state);
    }
}
