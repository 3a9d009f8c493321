/*
 * hasMultipleElements is true only for a non-null set whose size is above one.
 */
package util.collection;

import java.util.Set;

public abstract class SetUtils {

    public static final boolean hasMultipleElements(Set set) {
        return set != null && set.size() > 1;
    }

}
