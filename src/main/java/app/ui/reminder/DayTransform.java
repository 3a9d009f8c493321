/*
 * Holds a handler and a fixed DayOfWeek; each invoke casts its argument to a second DayOfWeek and
 * passes all three to ReminderEditorKt.selectDayAction.
 */
package app.ui.reminder;

import java.time.DayOfWeek;

import kotlin.jvm.functions.Function1;

public final class DayTransform implements Function1 {
    public final DayOfWeek $day;
    public final Function1 $onDaySelected;

    public DayTransform(Function1 function1, DayOfWeek dayOfWeek) {
        this.$onDaySelected = function1;
        this.$day = dayOfWeek;
    }

    @Override
    public final Object invoke(Object arg0) {
        return ReminderEditorKt.selectDayAction(this.$onDaySelected, this.$day, (DayOfWeek) arg0);
    }
}
