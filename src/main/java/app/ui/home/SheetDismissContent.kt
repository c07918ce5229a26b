/*
 * A text button with SummaryRow.cloudCodeShare as its content that closes the region dropdown by
 * setting its state to false.
 */
package app.ui.home

import androidx.compose.material3.TextButton

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun SheetDismissContent(regionDropdownExpanded: MutableState<Boolean>) {
    TextButton(
        onClick = { regionDropdownExpanded.value = false },
        content = SummaryRow.cloudCodeShare
    )
}
