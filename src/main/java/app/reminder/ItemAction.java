/*
 * A one-argument callback that casts its input to Reminder and passes it, with the
 * AppNavController captured at construction, to
 * ReminderSetupPaddingContent.navigateToReminderEdit.
 */
package app.reminder;

import data.Reminder;

import kotlin.jvm.functions.Function1;

import navigation.AppNavController;

public final class ItemAction implements Function1 {
    public final AppNavController navController;
    public ItemAction(AppNavController appNavController) {
        this.navController = appNavController;
    }
    @Override
    public final Object invoke(Object reminderObj) {
        return ReminderSetupPaddingContent.navigateToReminderEdit(
                this.navController, (Reminder) reminderObj
        );
    }
}
