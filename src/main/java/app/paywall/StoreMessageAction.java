package app.paywall;

import f3.n_2;

import qc.Function0;

/**
 * Defers showing the store message until invoked.
 */
public final class StoreMessageAction implements Function0 {
    public final n_2 $navCtrl;

    public StoreMessageAction(n_2 navCtrl) {
        this.$navCtrl = navCtrl;
    }

    @Override
    public final Object invoke() {
        return PaywallRoute.Actions.PurchaseHandlers.showStoreMessage(this.$navCtrl);
    }
}
