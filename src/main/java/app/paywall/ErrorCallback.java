package app.paywall;

import androidx.navigation.PopUpToBuilder;

import kotlin.jvm.functions.Function1;

/**
 * Casts the event to PopUpToBuilder; any other type throws at runtime.
 */
public final class ErrorCallback implements Function1 {
    @Override
    public final Object invoke(Object event) {
        return PaywallRoute.handleNavEvent((PopUpToBuilder) event);
    }
}
