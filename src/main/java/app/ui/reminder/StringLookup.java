/*
 * Casts each incoming value to String and passes it with the stored view model to
 * ScaffoldContent.onTitleChange.
 */
package app.ui.reminder;

import kotlin.jvm.functions.Function1;

public final class StringLookup implements Function1 {
    public final ReminderViewModel $viewModel;

    public StringLookup(ReminderViewModel reminderViewModel) {
        this.$viewModel = reminderViewModel;
    }

    @Override
    public final Object invoke(Object arg0) {
        return ScaffoldContent.onTitleChange(this.$viewModel, (String) arg0);
    }
}
