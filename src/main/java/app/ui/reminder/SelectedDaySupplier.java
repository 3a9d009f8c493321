/*
 * Callback that passes the stored time-picker visibility state to ScaffoldContent.onTimeFieldClick
 * when invoked and returns that call's result.
 */
package app.ui.reminder;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class SelectedDaySupplier implements Function0 {
    public final MutableState $showTimePicker;

    public SelectedDaySupplier(MutableState mutableBoolState) {
        this.$showTimePicker = mutableBoolState;
    }

    @Override
    public final Object invoke() {
        return ScaffoldContent.onTimeFieldClick(this.$showTimePicker);
    }
}
