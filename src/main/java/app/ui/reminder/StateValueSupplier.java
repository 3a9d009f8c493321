/*
 * Callback that holds only the navigation controller; invoking it calls TopBarContent.onBackClick
 * with that controller and returns the result.
 */
package app.ui.reminder;

import navigation.AppNavController;

import kotlin.jvm.functions.Function0;

public final class StateValueSupplier implements Function0 {
    public final AppNavController $owner;

    public StateValueSupplier(AppNavController appNavController) {
        this.$owner = appNavController;
    }

    @Override
    public final Object invoke() {
        return TopBarContent.onBackClick(this.$owner);
    }
}
