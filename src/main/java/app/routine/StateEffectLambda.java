/*
 * Calls WorkoutSheetContent.readSheetVisibility with the captured mutable state each time it runs,
 * and returns that result.
 */
package app.routine;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class StateEffectLambda
    implements Function0 {
    public final MutableState state;

    public StateEffectLambda(MutableState state) {
        this.state = state;
    }

    @Override
    public final Object invoke() {
        return WorkoutScreenKt.WorkoutSheetContent.readSheetVisibility(state);
    }
}
