package app.filter2

import T.X_2
import androidx.compose.material3.AlertDialog
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.theme.AppThemeMode
import app.ui.home.ResetFlagAction
import app.ui.home.ToggleAction
import xyz.belrovia.app.ui.screens.settings.SettingsViewModel

@Composable
fun AppThemeSettingsCard(
    themeNameState: MutableState<String>,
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
    val onHeaderClick = remember { ToggleAction(2, expandedState) }
    // The subtitle comes from the resolved mode. For example, SYSTEM shows its title and
    // description joined by " - ".
    SettingsItem(
        icon     = X_2.a(),
        title    = "App Theme",
        subtitle = summary,
        onClick  = onHeaderClick
    )

    // Theme selection dialog
    if (expandedState.value) {
        val onDismiss = remember { ResetFlagAction(3, expandedState) }

        // Shown only while expandedState is true. The header, dismiss, confirm and row actions all
        // receive that same state.
        AlertDialog(
            onDismissRequest = onDismiss,
            // Confirm button of the dialog
            confirmButton = { ExpandableToggleContent(expandedState) },
            title = ExitDialogs.themeDialogTitle,
            // Theme options list with icons, descriptions, and selected tick
            text = { ThemeOptionsList(selectedTheme, viewModel, expandedState) }
        )
    }
}
