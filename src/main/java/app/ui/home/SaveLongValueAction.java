/*
 * Copies the date picker's selected time in milliseconds into a long state and then hides the
 * picker by setting a visibility flag to false.
 */
package app.ui.home;

import androidx.compose.material3.DatePickerState;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SaveLongValueAction implements Function0 {
    public final MutableState visibleState;
    public final MutableLongState longState;
    public final DatePickerState picker;

    public SaveLongValueAction(DatePickerState dateSelectionState, MutableLongState mutableLongState, MutableState mutableState) {
        this.picker = dateSelectionState;
        this.longState = mutableLongState;
        this.visibleState = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Number selected = this.picker.getSelectedDateMillis();
        // With no date chosen the long state keeps its old value, but the picker still closes
        // below.
        if (selected != null) {
            this.longState.setLongValue(selected.longValue());
        }
        this.visibleState.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
