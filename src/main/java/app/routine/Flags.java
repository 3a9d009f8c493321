/*
 * isEnabled always returns true, so checks on it never take a disabled path.
 */
package app.routine;

public abstract class Flags {

  public static boolean isEnabled() {
    return true;
  }
}
