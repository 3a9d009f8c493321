package app.paywall;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

/**
 * Wraps the NavHostController so that the store-error handling runs only on invoke.
 */
public final class StoreErrorAction implements Function0 {
    public final NavHostController $navCtrl;

    public StoreErrorAction(NavHostController navCtrl) {
        this.$navCtrl = navCtrl;
    }

    @Override
    public final Object invoke() {
        return PaywallRoute.Actions.PurchaseActions.onStoreError(this.$navCtrl);
    }
}
