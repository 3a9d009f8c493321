/*
 * Calls WorkoutSheetContent.resetSheetMode with the captured mutable state on every call, and
 * returns that result.
 */
package app.routine;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class StateWriteLambda
    implements Function0 {
    public final MutableState state;

    public StateWriteLambda(MutableState state) {
        this.state = state;
    }

    @Override
    public final Object invoke() {
        return WorkoutScreenKt.WorkoutSheetContent.resetSheetMode(state);
    }
}
