package app.abtesting;

import f3.n_2;

import qc.Function0;

/**
 * Defers navigating up through the captured n_2.
 */
public final class StoreSelectionAction implements Function0 {
    public final n_2 $navCtrl;

    public StoreSelectionAction(n_2 navCtrl) {
        this.$navCtrl = navCtrl;
    }

    @Override
    public final Object invoke() {
        return SettingsScreen.TopBarContent.invokeNavigateUp(this.$navCtrl);
    }
}
