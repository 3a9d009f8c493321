/*
 * Recomposition callback that keeps the view model, navigation controller and the original change
 * and default masks, so that when invoked with a composer and an Integer it calls
 * TimePickerScreenKt.TimePickerScreen again with the same inputs.
 */
package app.ui.reminder;

import androidx.compose.runtime.Composer;

import navigation.AppNavController;

import kotlin.jvm.functions.Function2;

public final class ContentWrapper implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final AppNavController $owner;
    public final ReminderViewModel $state;

    public ContentWrapper(ReminderViewModel reminderViewModel, AppNavController appNavController, int i, int i2) {
        this.$state = reminderViewModel;
        this.$owner = appNavController;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        return TimePickerScreenKt.TimePickerScreen(this.$state, this.$owner, this.$$changed, this.$$default, (Composer) arg0, (Integer) arg1);
    }
}
