/*
 * Callback for confirming the time picker: it captures the view model, the picker configuration
 * and the visibility state, and when invoked passes all three to
 * TimePickerContent.onConfirmTimePicker, returning its result.
 */
package app.ui.reminder;

import material.TimePickerConfig;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ValueSupplier implements Function0 {
    public final TimePickerConfig $timePickerState;
    public final MutableState $showTimePicker;
    public final ReminderViewModel $state;

    public ValueSupplier(ReminderViewModel reminderViewModel, TimePickerConfig timePickerConfig, MutableState mutableBoolState) {
        this.$state = reminderViewModel;
        this.$timePickerState = timePickerConfig;
        this.$showTimePicker = mutableBoolState;
    }

    @Override
    public final Object invoke() {
        return TimePickerContent.onConfirmTimePicker(this.$state, this.$timePickerState, this.$showTimePicker);
    }
}
