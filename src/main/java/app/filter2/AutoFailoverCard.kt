/*
 * Shows one switch row for automatic server failover whose checked state comes only from
 * autoFailoverEnabled. The new value the switch reports is ignored, and the view model's
 * toggleAutoFailover call decides the result.
 */
package app.filter2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Autorenew
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import xyz.belrovia.app.ui.screens.settings.SettingsViewModel

@Composable
fun ColumnScope.AutoFailoverCard(
    viewModel: SettingsViewModel,
    autoFailoverEnabled: State<Boolean>,
) {
    // The row only changes after the view model updates autoFailoverEnabled.
    SwitchRow(
        icon = Icons.Filled.Autorenew,
        title = "Auto Server Failover",
        sub = "Automatically rotate to the next available server if connection fails until a working server is found",
        ck = autoFailoverEnabled.value,
        onCk = { viewModel.toggleAutoFailover() }
    )
}
