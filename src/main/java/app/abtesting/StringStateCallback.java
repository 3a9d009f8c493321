package app.abtesting;

import W.q0_2;

import qc.Function1;

/**
 * The selected variant arrives as a String.
 */
public final class StringStateCallback implements Function1 {
    public final SettingsViewModel $editState;
    public final q0_2 $showLoadingDialog$delegate;

    public StringStateCallback(SettingsViewModel editState, q0_2 showLoadingDialog) {
        this.$editState = editState;
        this.$showLoadingDialog$delegate = showLoadingDialog;
    }

    @Override
    public final Object invoke(Object variant) {
        return SettingsScreen.ScaffoldContent.onVariantSelected(this.$editState, this.$showLoadingDialog$delegate, (String) variant);
    }
}
