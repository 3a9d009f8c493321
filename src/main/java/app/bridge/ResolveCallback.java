package app.bridge;

import kb.ConfigBuilder;

import qc.Function1;

/**
 * Adapts an untyped argument; anything other than ConfigBuilder.Options fails the cast at runtime.
 */
public final class ResolveCallback implements Function1 {
    @Override
    public final Object invoke(Object options) {
        return RemoteConfig.buildSettings((ConfigBuilder.Options) options);
    }
}
