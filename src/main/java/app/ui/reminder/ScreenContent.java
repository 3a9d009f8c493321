/*
 * Re-invocation callback for the reminder editor: it captures every argument of
 * ReminderEditorKt.reminderEditor, including the title, time, selected days, change, confirm and
 * delete handlers, the editing flag and two int masks, and on invoke replays them with the
 * supplied composer and Integer.
 */
package app.ui.reminder;

import java.time.LocalTime;
import java.util.List;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContent implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final boolean $isEditing;
    public final Function0 $onConfirm;
    public final Function0 $onDelete;
    public final Function1 $onTimeChange;
    public final Function1 $onTitleChange;
    public final List $days;
    public final LocalTime $time;
    public final String $title;
    public final Modifier $modifier;

    /**
     * The constructor's parameter order differs from the field declaration order and matches the
     * order in which reminderEditor takes its arguments, so a new argument must go in the same
     * position in both.
     */
    public ScreenContent(Modifier modifier, String str, Function1 function1, LocalTime localTime, Function1 function12, List list, Function0 function0, boolean z, Function0 function02, int i, int i2) {
        this.$modifier = modifier;
        this.$title = str;
        this.$onTitleChange = function1;
        this.$time = localTime;
        this.$onTimeChange = function12;
        this.$days = list;
        this.$onConfirm = function0;
        this.$isEditing = z;
        this.$onDelete = function02;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        return ReminderEditorKt.reminderEditor(this.$modifier, this.$title, this.$onTitleChange, this.$time, this.$onTimeChange, this.$days, this.$onConfirm, this.$isEditing, this.$onDelete, this.$$changed, this.$$default, (Composer) arg0, (Integer) arg1);
    }
}
