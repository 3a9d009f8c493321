/*
 * Captures every argument WorkoutExerciseScreenKt.exerciseScreen needs except the composer and
 * change bits, so a Compose host can call it later with just those two. invoke passes the captured
 * values back in constructor order, then the composer and the Integer change bits, and returns the
 * result. The fields are final, so each call repeats the same arguments.
 */
package app.routine;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.routine4.Stretch;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenLayoutContent
    implements Function2 {
    public final Modifier modifier;
    public final Function0 header;
    public final Function0 body;
    public final Function0 footer;
    public final Function0 fab;
    public final Function0 overlay;
    public final boolean enabled;
    public final Stretch leftInset;
    public final Stretch rightInset;
    public final boolean showTop;
    public final boolean showBottom;
    public final boolean showSide;
    public final RoutineViewModel owner;
    public final Function2 content;
    /**
     * Passed to exerciseScreen just ahead of defaultBits; this class never reads or changes either
     * mask itself.
     */
    public final int changedBits;
    public final int defaultBits;

    public ScreenLayoutContent(
            Modifier modifier,
            Function0 header,
            Function0 body,
            Function0 footer,
            Function0 fab,
            Function0 overlay,
            boolean enabled,
            Stretch leftInset,
            Stretch rightInset,
            boolean showTop,
            boolean showBottom,
            boolean showSide,
            RoutineViewModel owner,
            Function2 content,
            int changedBits,
            int defaultBits
    ) {
        this.modifier = modifier;
        this.header = header;
        this.body = body;
        this.footer = footer;
        this.fab = fab;
        this.overlay = overlay;
        this.enabled = enabled;
        this.leftInset = leftInset;
        this.rightInset = rightInset;
        this.showTop = showTop;
        this.showBottom = showBottom;
        this.showSide = showSide;
        this.owner = owner;
        this.content = content;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {

        // The order must match exerciseScreen's parameters. Swapping two arguments of the same
        // type, such as the Function0 callbacks, the Stretch insets or the booleans, would still
        // compile but would change what the screen shows.
        return WorkoutExerciseScreenKt.exerciseScreen(
                modifier,
                header,
                body,
                footer,
                fab,
                overlay,
                enabled,
                leftInset,
                rightInset,
                showTop,
                showBottom,
                showSide,
                owner,
                content,
                changedBits,
                defaultBits,
                (Composer) composer,
                (Integer) changed
        );
    }
}
