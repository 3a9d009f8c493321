package app.ui.reminder;

import runtime.MutableBoolState;

import functions.Function0;

public final class SelectedDaySupplier implements Function0 {
    public final MutableBoolState $showTimePicker;

    public SelectedDaySupplier(MutableBoolState mutableBoolState) {
        this.$showTimePicker = mutableBoolState;
    }

    @Override
    public final Object invoke() {
        // Each call hands the captured time-picker flag to ScaffoldContent.onTimeFieldClick.
        return ScaffoldContent.onTimeFieldClick(this.$showTimePicker);
    }
}
