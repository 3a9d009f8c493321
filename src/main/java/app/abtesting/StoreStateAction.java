package app.abtesting;

import W.q0_2;

import qc.Function0;

/**
 * Handles a dismissed variant choice through the loading-dialog delegate alone.
 */
public final class StoreStateAction implements Function0 {
    public final q0_2 $showLoadingDialog$delegate;

    public StoreStateAction(q0_2 showLoadingDialog) {
        this.$showLoadingDialog$delegate = showLoadingDialog;
    }

    @Override
    public final Object invoke() {
        return SettingsScreen.ScaffoldContent.onVariantDismissedWrapper(this.$showLoadingDialog$delegate);
    }
}
