/*
 * Keeps no state; each call returns whatever WorkoutSheetOptionsSection.noOpFour returns, so one
 * instance can be reused.
 */
package app.routine;

import kotlin.jvm.functions.Function0;

public final class DefaultSupplierSecond
    implements Function0 {
    @Override
    public final Object invoke() {
        return WorkoutScreenKt.WorkoutSheetContent
            .WorkoutSheetOptionsSection.noOpFour();
    }
}
