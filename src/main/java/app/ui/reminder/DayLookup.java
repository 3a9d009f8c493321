/*
 * One-argument callback that casts its input to DayOfWeek and passes it with the stored view model
 * to ScaffoldContent.onDaySelected.
 */
package app.ui.reminder;

import java.time.DayOfWeek;

import kotlin.jvm.functions.Function1;

public final class DayLookup implements Function1 {
    public final ReminderViewModel $viewModel;

    public DayLookup(ReminderViewModel reminderViewModel) {
        this.$viewModel = reminderViewModel;
    }

    @Override
    public final Object invoke(Object arg0) {
        return ScaffoldContent.onDaySelected(this.$viewModel, (DayOfWeek) arg0);
    }
}
