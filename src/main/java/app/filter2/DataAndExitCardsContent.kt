package app.filter2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ExitToApp
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.runtime.Composable

/**
 * Shows the Clear Data and Exit settings rows with a divider between them. Each row's click only
 * asks for its confirmation dialog.
 */
@Composable
fun ColumnScope.DataAndExitCardsContent(
    onClearData: () -> Unit,
    onExit: () -> Unit
) {
    SettingsItem(
        icon = Icons.Filled.DeleteForever,
        title = "Clear Data",
        subtitle = "Reset all app settings and configs",
        onClick = onClearData
    )
    SettingsDivider()
    SettingsItem(
        icon = Icons.Filled.ExitToApp,
        title = "Exit",
        subtitle = "Close the application",
        onClick = onExit
    )
}
