/*
 * Calls WorkoutSheetContent.readSheetMode with the captured mutable state on every call, and
 * returns that result.
 */
package app.routine;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class StateReadLambda
        implements Function0 {
    public final MutableState state;

    public StateReadLambda(MutableState state) {
        this.state = state;
    }

    @Override
    public final Object invoke() {
        return WorkoutScreenKt.WorkoutSheetContent.readSheetMode(state);
    }
}
