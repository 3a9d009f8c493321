/*
 * A no-argument action over one dialog MutableState. Invoking it calls
 * SettingsScreen.ScaffoldContent.onVariantDismissedWrapper with that state, so any change the
 * handler makes reaches every other holder of the state.
 */
package app.abtesting;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class StoreStateAction implements Function0 {
    public final MutableState $showLoadingDialog$delegate;

    public StoreStateAction(MutableState showLoadingDialog) {
        this.$showLoadingDialog$delegate = showLoadingDialog;
    }

    @Override
    public final Object invoke() {
        return SettingsScreen.ScaffoldContent.onVariantDismissedWrapper(this.$showLoadingDialog$delegate);
    }
}
