/*
 * A no-argument action over one loading-dialog MutableState. Each invoke calls
 * PaywallRoute.Actions.launchStateOnly with that same instance and returns the result.
 */
package app.paywall;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class StateAction implements Function0 {
    public final MutableState $showLoadingDialog$delegate;

    public StateAction(MutableState showLoadingDialog) {
        this.$showLoadingDialog$delegate = showLoadingDialog;
    }

    @Override
    public final Object invoke() {
        return PaywallRoute.Actions.launchStateOnly(this.$showLoadingDialog$delegate);
    }
}
