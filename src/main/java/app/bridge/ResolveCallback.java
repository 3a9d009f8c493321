package app.bridge;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import kotlin.jvm.functions.Function1;

/**
 * Adapts an untyped argument; anything other than FirebaseRemoteConfigSettings.Builder fails the cast at runtime.
 */
public final class ResolveCallback implements Function1 {
    @Override
    public final Object invoke(Object options) {
        return RemoteConfig.buildSettings((FirebaseRemoteConfigSettings.Builder) options);
    }
}
