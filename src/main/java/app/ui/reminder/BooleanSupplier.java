/*
 * Zero-argument callback that runs ReminderEditorKt.deleteRoutineAction with the stored onDelete
 * function and returns its result.
 */
package app.ui.reminder;

import kotlin.jvm.functions.Function0;

public final class BooleanSupplier implements Function0 {
    public final Function0 $onDelete;

    public BooleanSupplier(Function0 function0) {
        this.$onDelete = function0;
    }

    @Override
    public final Object invoke() {
        return ReminderEditorKt.deleteRoutineAction(this.$onDelete);
    }
}
