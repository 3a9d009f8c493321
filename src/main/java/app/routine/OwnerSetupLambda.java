/*
 * Takes no arguments and calls WorkoutSheetContent.setupSheet on the captured view model each
 * time, returning its result.
 */
package app.routine;

import kotlin.jvm.functions.Function0;

public final class OwnerSetupLambda
    implements Function0 {
    public final RoutineViewModel owner;

    public OwnerSetupLambda(RoutineViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return WorkoutScreenKt.WorkoutSheetContent.setupSheet(owner);
    }
}
