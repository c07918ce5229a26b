/*
 * Renders the dismiss button for the date dialog, with a DatePickerDialogAction click handler
 * built once from the first navigator and isVisible passed in.
 */
package app.ui.home

import androidx.compose.runtime.MutableLongState

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun SheetActionContent(
    navigator: MutableLongState,
    isVisible: MutableState<Boolean>,
) {
    val onClick = remember { DatePickerDialogAction(navigator, isVisible, 1) }
    TextButton(onClick = onClick, content = HomeButtonContents.dismissContent)
}
