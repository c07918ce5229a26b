/*
 * Renders the confirm button for the date dialog, whose click handler is a ConfirmDateAction built
 * from the picker state, the MutableLongState and the visibility flag.
 */
package app.ui.home

import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ImportSheetContent(
    dialogState: DatePickerState,
    navigator: MutableLongState,
    isVisible: MutableState<Boolean>,
) {
    // Keyed only on dialogState, so a new navigator or isVisible instance alone does not rebuild
    // the handler.
    val onClick = remember(dialogState) { ConfirmDateAction(dialogState, navigator, isVisible) }
    TextButton(onClick = onClick, content = HomeButtonContents.confirmContent)
}
