/*
 * A one-argument callback that casts its input to NavRequest.PermissionRequest and passes it, with
 * the captured ReminderViewModel, to ReminderViewModel.resolveItem. Any other input type throws
 * ClassCastException.
 */
package app.reminder;

import kotlin.jvm.functions.Function1;

public final class ResolveItemAction implements Function1 {
    public final ReminderViewModel viewModel;
    public ResolveItemAction(ReminderViewModel reminderViewModel) {
        this.viewModel = reminderViewModel;
    }
    @Override
    public final Object invoke(Object permissionRequestObj) {
        return ReminderViewModel.resolveItem(this.viewModel, (NavRequest.PermissionRequest) permissionRequestObj);
    }
}
