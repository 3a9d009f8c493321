/*
 * Annotation carrying a list of names, kept at runtime for reflection.
 */
package json.type;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JsonTypeLabels {
  String[] names();
}
