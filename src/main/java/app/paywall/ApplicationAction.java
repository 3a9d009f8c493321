/*
 * A no-argument action whose invoke passes the captured Application to
 * PaywallViewModel.getApplicationContextOf and returns the result. Nothing is fetched until it is
 * called.
 */
package app.paywall;

import android.app.Application;

import kotlin.jvm.functions.Function0;

public final class ApplicationAction implements Function0 {
    public final Application $application;

    public ApplicationAction(Application application) {
        this.$application = application;
    }

    @Override
    public final Object invoke() {
        return PaywallViewModel.getApplicationContextOf(this.$application);
    }
}
