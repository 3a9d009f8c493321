/*
 * Takes no arguments and calls WorkoutSheetContent.loadSheetOwner on the captured view model each
 * time, returning its result.
 */
package app.routine;

import kotlin.jvm.functions.Function0;

public final class OwnerLambda
    implements Function0 {
    public final RoutineViewModel owner;

    public OwnerLambda(RoutineViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return WorkoutScreenKt.WorkoutSheetContent.loadSheetOwner(owner);
    }
}
