/*
 * Binds a permission string and a MutableState so that a no-argument callback can later call
 * ReminderSetupPaddingContent.onPermissionRationaleDismissed with both. The string is fixed at
 * construction, so one instance always reports the same permission.
 */
package app.reminder;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class StringAction implements Function0 {
    public final String permission;
    public final MutableState state;
    public StringAction(String str, MutableState androidx_compose_runtime_MutableState_Boolean) {
        this.permission = str;
        this.state = androidx_compose_runtime_MutableState_Boolean;
    }
    @Override
    public final Object invoke() {
        return ReminderSetupPaddingContent
                .onPermissionRationaleDismissed(this.permission, this.state);
    }
}
