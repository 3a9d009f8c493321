package app.ui.reminder;

import runtime.MutableBoolState;

import functions.Function0;

public final class LabelSupplier implements Function0 {
    public final MutableBoolState $showTimePicker;

    public LabelSupplier(MutableBoolState mutableBoolState) {
        this.$showTimePicker = mutableBoolState;
    }

    @Override
    public final Object invoke() {
        // Each call hands the captured time-picker flag to onDismissTimePicker.
        return TimePickerContent.onDismissTimePicker(this.$showTimePicker);
    }
}
