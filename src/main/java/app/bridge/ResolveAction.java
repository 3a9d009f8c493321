/*
 * Exposes RemoteConfig.getRemoteConfig as a no-argument action that returns its result.
 */
package app.bridge;

import kotlin.jvm.functions.Function0;

public final class ResolveAction implements Function0 {
    @Override
    public final Object invoke() {
        return RemoteConfig.getRemoteConfig();
    }
}
