/*
 * Wraps a title-change handler; each invoke casts its argument to String and routes both through
 * ReminderEditorKt.titleChangeAction.
 */
package app.ui.reminder;

import kotlin.jvm.functions.Function1;

public final class StringTransform implements Function1 {
    public final Function1 $onTitleChange;

    public StringTransform(Function1 function1) {
        this.$onTitleChange = function1;
    }

    @Override
    public final Object invoke(Object arg0) {
        return ReminderEditorKt.titleChangeAction(this.$onTitleChange, (String) arg0);
    }
}
