/*
 * A no-argument callback that calls ReminderBackground.popToHome on the AppNavController given at
 * construction and returns that call's result.
 */
package app.reminder;

import kotlin.jvm.functions.Function0;

import navigation.AppNavController;

public final class ProfileAction implements Function0 {
    public final AppNavController navController;
    public ProfileAction(AppNavController appNavController) {
        this.navController = appNavController;
    }
    @Override
    public final Object invoke() {
        return ReminderBackground.popToHome(this.navController);
    }
}
