/*
 * Shows a Material 3 DatePicker driven by the caller's state, and as a ColumnScope extension it
 * can be called only inside Column-scoped content.
 */
package app.ui.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ColumnScope.DatePickerDialogContent(
    datePickerState: DatePickerState,
) {
    DatePicker(state = datePickerState)
}
