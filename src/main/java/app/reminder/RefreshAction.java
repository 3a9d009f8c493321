/*
 * A no-argument callback that calls ReminderSetupPaddingContent.cancelReminder with the
 * ReminderViewModel captured at construction and returns its result.
 */
package app.reminder;

import kotlin.jvm.functions.Function0;

public final class RefreshAction implements Function0 {
    public final ReminderViewModel viewModel;
    public RefreshAction(ReminderViewModel reminderViewModel) {
        this.viewModel = reminderViewModel;
    }
    @Override
    public final Object invoke() {
        return ReminderSetupPaddingContent.cancelReminder(this.viewModel);
    }
}
