/*
 * Takes a variant as a String and passes it with the captured SettingsViewModel and loading-dialog
 * state to SettingsScreen.ScaffoldContent.onVariantSelected. A non-String argument throws
 * ClassCastException, while null passes the cast and reaches the handler.
 */
package app.abtesting;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class StringStateCallback implements Function1 {
    public final SettingsViewModel $editState;
    public final MutableState $showLoadingDialog$delegate;

    public StringStateCallback(SettingsViewModel editState, MutableState showLoadingDialog) {
        this.$editState = editState;
        this.$showLoadingDialog$delegate = showLoadingDialog;
    }

    @Override
    public final Object invoke(Object variant) {
        return SettingsScreen.ScaffoldContent.onVariantSelected(this.$editState, this.$showLoadingDialog$delegate, (String) variant);
    }
}
