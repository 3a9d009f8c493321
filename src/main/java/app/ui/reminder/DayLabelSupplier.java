/*
 * Binds one DayOfWeek to a selection handler; invoking it calls ReminderEditorKt.daySelectAction
 * with both and returns that call's result.
 */
package app.ui.reminder;

import java.time.DayOfWeek;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DayLabelSupplier implements Function0 {
    public final DayOfWeek $day;
    public final Function1 $onDaySelected;

    public DayLabelSupplier(Function1 function1, DayOfWeek dayOfWeek) {
        this.$onDaySelected = function1;
        this.$day = dayOfWeek;
    }

    @Override
    public final Object invoke() {
        return ReminderEditorKt.daySelectAction(this.$onDaySelected, this.$day);
    }
}
