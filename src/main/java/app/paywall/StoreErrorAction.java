package app.paywall;

import f3.n_2;

import qc.Function0;

/**
 * Wraps the n_2 so that the store-error handling runs only on invoke.
 */
public final class StoreErrorAction implements Function0 {
    public final n_2 $navCtrl;

    public StoreErrorAction(n_2 navCtrl) {
        this.$navCtrl = navCtrl;
    }

    @Override
    public final Object invoke() {
        return PaywallRoute.Actions.PurchaseActions.onStoreError(this.$navCtrl);
    }
}
