/*
 * A no-argument callback that passes its captured MutableState to
 * ReminderSetupPaddingContent.onScheduleDialogDismissed; every invocation acts on the holder it
 * was built with.
 */
package app.reminder;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class ClearAction implements Function0 {
    public final MutableState state;
    public ClearAction(MutableState androidx_compose_runtime_MutableState_Boolean) {
        this.state = androidx_compose_runtime_MutableState_Boolean;
    }
    @Override
    public final Object invoke() {
        return ReminderSetupPaddingContent.onScheduleDialogDismissed(this.state);
    }
}
