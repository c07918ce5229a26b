package app.ui.home

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors

class SortGroupingLabel(
    private val sortModeState: MutableState<ServerCategory>,
) {
    @Composable
    operator fun invoke() {
        // Accented while the servers are grouped by anything other than country.
        Icon(
            Icons.AutoMirrored.Filled.Sort,
            "Sort Grouping",
            Modifier.size(20.dp),
            if (sortModeState.value != ServerCategory.COUNTRY) {
                ButtonColors.accentColor
            } else {
                ButtonColors.getDividerColor()
            },
        )
    }
}
