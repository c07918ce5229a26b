package app.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import V.C_2

@Composable
fun SheetDismissContent(regionDropdownExpanded: MutableState<Boolean>) {
    // Clicking only closes the region dropdown and changes nothing else.
    C_2.c(
        onClick = { regionDropdownExpanded.value = false },
        content = SummaryRow.cloudCodeShare
    )
}
