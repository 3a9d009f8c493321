/*
 * A no-argument action that hands its captured NavHostController to
 * PaywallRoute.Actions.PurchaseHandlers.showStoreMessage each time it is invoked.
 */
package app.paywall;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

public final class StoreMessageAction implements Function0 {
    public final NavHostController $navCtrl;

    public StoreMessageAction(NavHostController navCtrl) {
        this.$navCtrl = navCtrl;
    }

    @Override
    public final Object invoke() {
        return PaywallRoute.Actions.PurchaseHandlers.showStoreMessage(this.$navCtrl);
    }
}
