/*
 * isEnabled is fixed to return true; it reads no state or inputs.
 */
package app.ui.reminder;

public abstract class ComposeFlags {
    public static boolean isEnabled() {
        return true;
    }
}
