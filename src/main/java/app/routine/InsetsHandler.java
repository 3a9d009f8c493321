/*
 * Receives layout coordinates as a one-argument function and passes them, with the captured
 * density and mutable state, to WorkoutScreenKt.sizeChangedCallback, returning its result.
 */
package app.routine;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function1;

public final class InsetsHandler
    implements Function1 {
    public final Density density;
    public final MutableState state;

    public InsetsHandler(Density density, MutableState state) {
        this.density = density;
        this.state = state;
    }

    @Override
    public final Object invoke(Object coordinates) {
        // An argument that is not LayoutCoordinates fails this cast with ClassCastException.
        return WorkoutScreenKt.sizeChangedCallback(density, state, (LayoutCoordinates) coordinates);
    }
}
