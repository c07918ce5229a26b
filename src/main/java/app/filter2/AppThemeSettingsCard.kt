package app.filter2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.theme.AppThemeMode
import xyz.belrovia.app.ui.screens.settings.SettingsViewModel

@Composable
fun AppThemeSettingsCard(
    themeNameState: State<String?>,
    viewModel: SettingsViewModel
) {
    // Local UI state for the theme dialog
    val expandedState = remember { mutableStateOf(false) }

    // Derived current selection and summary text
    val themeName = themeNameState.value
    // Keyed on the name string, so fromName runs again only when the name changes. The state read
    // here equals themeName.
    val selectedTheme = remember(themeName) { AppThemeMode.fromName(themeNameState.value) }
    val summary = "${selectedTheme.title} - ${selectedTheme.description}"

    // Header item that toggles expansion
    val onHeaderClick = remember { { expandedState.value = !expandedState.value } }
    // The subtitle comes from the resolved mode. For example, SURFACE shows its title and
    // description joined by " - ".
    SettingsItem(
        icon     = Icons.Filled.Palette,
        title    = "App Theme",
        subtitle = summary,
        onClick  = onHeaderClick
    )

    // Theme selection dialog
    if (expandedState.value) {
        val onDismiss = remember { { expandedState.value = false } }

        // Shown only while expandedState is true. The header, dismiss, confirm and row actions all
        // receive that same state.
        AlertDialog(
            onDismissRequest = onDismiss,
            // Confirm button of the dialog
            confirmButton = { ExpandableToggleContent(expandedState) },
            title = ExitDialogs.chooseThemeTitle,
            // Theme options list with icons, descriptions, and selected tick
            text = { ThemeOptionsList(selectedTheme, viewModel, expandedState) }
        )
    }
}
