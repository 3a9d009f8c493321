/*
 * A no-argument action over one final NavHostController; each invoke returns what
 * SettingsScreen.TopBarContent.invokeNavigateUp returns for that controller.
 */
package app.abtesting;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

/**
 * Defers navigating up through the captured NavHostController.
 */
public final class StoreSelectionAction implements Function0 {
    public final NavHostController $navCtrl;

    public StoreSelectionAction(NavHostController navCtrl) {
        this.$navCtrl = navCtrl;
    }

    @Override
    public final Object invoke() {
        return SettingsScreen.TopBarContent.invokeNavigateUp(this.$navCtrl);
    }
}
