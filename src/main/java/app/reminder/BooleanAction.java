/*
 * A one-argument callback that casts its input to Boolean and passes it, with the captured
 * ReminderViewModel, to ReminderSetupScreenKt.setReminderFlag.
 */
package app.reminder;

import kotlin.jvm.functions.Function1;

public final class BooleanAction implements Function1 {
    public final ReminderViewModel viewModel;
    public BooleanAction(ReminderViewModel reminderViewModel) {
        this.viewModel = reminderViewModel;
    }
    @Override
    public final Object invoke(Object booleanObj) {
        return ReminderSetupScreenKt.setReminderFlag(this.viewModel, (Boolean) booleanObj);
    }
}
