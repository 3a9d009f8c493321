/*
 * Keeps no state; each call returns whatever WorkoutSheetOptionsSection.noOpThree returns, so one
 * instance can be reused.
 */
package app.routine;

import kotlin.jvm.functions.Function0;

public final class DefaultSupplierFirst
    implements Function0 {
    @Override
    public final Object invoke() {
        return WorkoutScreenKt.WorkoutSheetContent
            .WorkoutSheetOptionsSection.noOpThree();
    }
}
