/*
 * Acts as a drag callback: given a pointer input change and a drag offset, it forwards both,
 * together with the captured callback and mutable float state, to SwipeDragHandler.onDrag and
 * returns that result.
 */
package app.routine;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScaffoldContent
    implements Function2 {
    public final Function0 content;
    public final MutableFloatState state;

    public ScaffoldContent(Function0 content, MutableFloatState state) {
        this.content = content;
        this.state = state;
    }

    @Override
    public final Object invoke(Object change, Object dragAmount) {
        // Both arguments are cast, so the caller must pass a PointerInputChange and an Offset in
        // that order, or a ClassCastException follows.
        return SwipeActionKt.SwipeDragHandler.onDrag(
            content,
            state,
            (PointerInputChange) change,
            (Offset) dragAmount
        );
    }
}
