/*
 * Static flag check whose isEnabled returns true on every call.
 */
package app.abtesting;

public abstract class FeatureFlagsState {
    public static boolean isEnabled() {
        return true;
    }
}
