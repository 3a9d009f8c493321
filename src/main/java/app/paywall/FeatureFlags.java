package app.paywall;

/**
 * Static flag check whose isEnabled returns true on every call.
 */
public abstract class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
