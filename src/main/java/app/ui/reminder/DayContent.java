/*
 * Re-invocation callback for a single day chip: it captures the modifier, day, selection flag,
 * selection handler and two int masks, and on each invoke passes them with the composer and
 * Integer to ReminderEditorKt.dayChip.
 */
package app.ui.reminder;

import java.time.DayOfWeek;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class DayContent implements Function2 {
    public final int $$changed;
    public final int $$dirty;
    public final DayOfWeek $day;
    public final boolean $selected;
    public final Function1 $onDaySelected;
    public final Modifier $modifier;

    public DayContent(Modifier modifier, DayOfWeek dayOfWeek, boolean z, Function1 function1, int i, int i2) {
        this.$modifier = modifier;
        this.$day = dayOfWeek;
        this.$selected = z;
        this.$onDaySelected = function1;
        this.$$changed = i;
        this.$$dirty = i2;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        // The second argument is cast to Integer, so a value of any other type throws here.
        return ReminderEditorKt.dayChip(this.$modifier, this.$day, this.$selected, this.$onDaySelected, this.$$changed, this.$$dirty, (Composer) arg0, (Integer) arg1);
    }
}
