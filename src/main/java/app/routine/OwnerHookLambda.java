/*
 * Takes no arguments and calls WorkoutSheetContent.hookSheet on the captured view model each time,
 * returning its result.
 */
package app.routine;

import kotlin.jvm.functions.Function0;

public final class OwnerHookLambda
    implements Function0 {
    public final RoutineViewModel owner;

    public OwnerHookLambda(RoutineViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return WorkoutScreenKt.WorkoutSheetContent.hookSheet(owner);
    }
}
