/*
 * Bundles a modifier, a nullable Integer count, a title, two callbacks and an int of flags so a
 * Compose host can invoke it with a composer and change bits. invoke hands everything to
 * SwipeActionKt.restartSwipeAction and returns its result.
 */
package app.routine;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentRenderer
    implements Function2 {
    public final Modifier modifier;
    public final Integer count;
    public final String title;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final int flags;

    public ContentRenderer(
        Modifier modifier,
        Integer count,
        String title,
        Function0 onClick,
        Function0 action,
        int flags
    ) {
        this.modifier = modifier;
        this.count = count;
        this.title = title;
        this.onClick = onClick;
        // The constructor parameter named action lands here and is passed in the fifth position,
        // right after onClick, so the two must not be swapped.
        this.onLongClick = action;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return SwipeActionKt.restartSwipeAction(
            modifier,
            count,
            title,
            onClick,
            onLongClick,
            flags,
            (Composer) composer,
            (Integer) changed
        );
    }
}
