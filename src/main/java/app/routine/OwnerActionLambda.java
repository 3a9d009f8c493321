/*
 * Takes no arguments and runs WorkoutSheetContent.runSheetAction on the captured view model each
 * time, returning that result.
 */
package app.routine;

import kotlin.jvm.functions.Function0;

public final class OwnerActionLambda
    implements Function0 {
    public final RoutineViewModel owner;

    public OwnerActionLambda(RoutineViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return WorkoutScreenKt.WorkoutSheetContent.runSheetAction(owner);
    }
}
