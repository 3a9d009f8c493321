package app.ui.reminder;

import runtime.MutableBoolState;

import functions.Function0;

public final class CurrentSupplier implements Function0 {
    public final MutableBoolState $showTimePicker;

    public CurrentSupplier(MutableBoolState mutableBoolState) {
        this.$showTimePicker = mutableBoolState;
    }

    @Override
    public final Object invoke() {
        // Each call hands the captured time-picker flag to onCloseTimePicker.
        return ScaffoldContent.onCloseTimePicker(this.$showTimePicker);
    }
}
