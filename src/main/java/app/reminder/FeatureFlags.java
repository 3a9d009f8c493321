/*
 * An abstract holder whose isEnabled check returns true unconditionally.
 */
package app.reminder;

public abstract class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
