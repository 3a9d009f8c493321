package app.paywall;

import androidx.navigation.NavOptionsBuilder;

import kotlin.jvm.functions.Function1;

/**
 * Casts the entry to NavOptionsBuilder; any other type throws at runtime.
 */
public final class StoreResultCallback implements Function1 {
    @Override
    public final Object invoke(Object entry) {
        return PaywallRoute.onNavResult((NavOptionsBuilder) entry);
    }
}
