package app.ui.home

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState

/**
 * OK of the expiry date picker: stores the picked date (0 when none) and closes the picker.
 */
@OptIn(ExperimentalMaterial3Api::class)
class ConfirmDateAction(
    private val dateState: DatePickerState,
    private val expiration: MutableLongState,
    private val isVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        expiration.longValue = dateState.selectedDateMillis ?: 0L
        isVisible.value = false
    }
}
