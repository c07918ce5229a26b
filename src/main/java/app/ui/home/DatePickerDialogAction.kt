package app.ui.home

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

/** A date picker button: kind 1 (the only kind used) closes the picker and leaves the date as it was. */
class DatePickerDialogAction(val date: MutableLongState, val visible: MutableState<Boolean>, val kind: Int) : () -> Unit {
    override fun invoke() {
        visible.value = false
    }
}
