/*
 * Wraps the value-change handler; every invoke casts the new text to String and hands both to
 * PlaceholderTextFieldKt.textChangeAction.
 */
package app.ui.textfield;

import kotlin.jvm.functions.Function1;

public final class TextChangeHandler implements Function1 {
    public final Function1 $onValueChange;

    public TextChangeHandler(Function1 function1) {
        this.$onValueChange = function1;
    }

    @Override
    public final Object invoke(Object value) {
        return PlaceholderTextFieldKt.textChangeAction(this.$onValueChange, (String) value);
    }
}
