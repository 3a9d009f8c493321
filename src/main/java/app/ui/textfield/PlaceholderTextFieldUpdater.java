/*
 * Re-invocation callback for the placeholder text field: it keeps the modifier, current value,
 * placeholder text, change handler and two int masks, and each invoke passes them with the
 * composer and Integer to PlaceholderTextFieldKt.placeholderTextFieldWithDefaults.
 */
package app.ui.textfield;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PlaceholderTextFieldUpdater implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final Function1 $onValueChange;
    public final String $placeholder;
    public final String $value;
    public final Modifier $modifier;

    public PlaceholderTextFieldUpdater(Modifier modifier, String str, String str2, Function1 function1, int i, int i2) {
        this.$modifier = modifier;
        this.$value = str;
        this.$placeholder = str2;
        this.$onValueChange = function1;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        // The Composer and Integer casts fail with ClassCastException if the caller passes other
        // types.
        return PlaceholderTextFieldKt.placeholderTextFieldWithDefaults(this.$modifier, this.$value, this.$placeholder, this.$onValueChange, this.$$changed, this.$$default, (Composer) arg0, (Integer) arg1);
    }
}
