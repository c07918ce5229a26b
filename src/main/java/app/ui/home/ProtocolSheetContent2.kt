/*
 * Lays out a protocol-picking sheet: a header with a title, a dismiss button and a close button,
 * then a divider and one card per Protocol entry. State and callbacks come in through the
 * constructor and are wrapped in remembered action objects, so recomposition reuses them until
 * their inputs change.
 */
package app.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import theme.ThemeColors
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.ProtocolConfig
import xyz.belrovia.app.domain.model.defaultConfig

/**
 * selectedProtocol only decides which card is highlighted, while selectedProtocolState is handed
 * on to each card's SelectProtocolAction.
 */
@OptIn(ExperimentalMaterial3Api::class)
class ProtocolSheetContent2(
    val onDismissRequest: () -> Unit,
    val coroutineScope: CoroutineScope,
    val sheetState: SheetState,
    val onDismiss: () -> Unit,
    val enabledMap: Map<Protocol, Boolean>,
    val configMap: Map<Protocol, ProtocolConfig>,
    val selectedProtocol: Protocol?,
    val onSelect: (Protocol) -> Unit,
    val onConfigure: (Protocol) -> Unit,
    val onSave: (Protocol, ProtocolConfig) -> Unit,
    val selectedProtocolState: MutableState<Protocol?>
) {

    /**
     * As an operator invoke, an instance is called like a composable function, for example
     * content() inside a sheet.
     */
    @Composable
    operator fun invoke() {
        // Outer column holding the whole sheet
        Column(modifier = Modifier.fillMaxWidth().navigationBarsPadding()) {
            // Header row
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Title column
                Column(modifier = Modifier.weight(1.0f)) {
                    // The title uses the titleLarge style and the hint the bodySmall style of the current theme.
                    Text("Select Protocol", color = ThemeColors.textPrimary(), fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                    Text("Tap to select  •  Click gear icon to configure", color = ThemeColors.textSecondary(), style = MaterialTheme.typography.bodySmall)
                }
                val buttonSize = 36.dp
                // The dismiss button calls onDismissRequest directly, without going through the
                // sheet state the way the close button does.
                IconButton(onClick = onDismissRequest, modifier = Modifier.size(buttonSize), content = ProtocolSheetIcons.dismissRequestIcon)
                Spacer(Modifier.width(8.dp))
                // Remembered action that hides the sheet before dismissing
                val scope = coroutineScope
                // Copying the properties into locals lets them serve as remember keys; since they
                // are constructor vals, they only differ when a new instance is composed.
                val state = sheetState
                val dismiss = onDismiss
                // A new action is built only when scope, state or callback changed.
                val onClose = remember(scope, state, dismiss) { LaunchAction(scope, state, dismiss, 1) }
                IconButton(onClick = onClose, modifier = Modifier.size(buttonSize), content = ProtocolSheetIcons.closeIcon)
            }

            HorizontalDivider(color = ThemeColors.divider())

            // Protocol list
            val verticalPadding = 10.dp
            val listPadding = 16.dp
            // padding(listPadding, listPadding) gives 16 dp on every side, and the cards sit 10 dp
            // apart.
            Column(
                modifier = Modifier.fillMaxWidth().padding(listPadding, listPadding),
                verticalArrangement = Arrangement.spacedBy(verticalPadding),
            ) {
                // Cards follow the declaration order of Protocol.entries, so every protocol gets a
                // card whether or not the maps hold it.
                for (protocol in Protocol.entries) {
                    // A protocol missing from enabledMap is shown as disabled.
                    val isEnabled = enabledMap[protocol] ?: false
                    val configs = configMap
                    // A protocol missing from configMap shows its defaultConfig(), but the save
                    // action below still receives the raw map.
                    val config = configs[protocol] ?: protocol.defaultConfig()
                    // A null selection highlights no card.
                    val isSelected = selectedProtocol == protocol
                    val scope = coroutineScope
                    val state = sheetState
                    // Each click action is remembered and rebuilt only when one of its inputs changes.
                    val select = onSelect
                    // Including protocol in the keys ties each cached action to its own card's
                    // protocol.
                    val onSelectClick = remember(scope, state, select, protocol) { DeferredLaunchAction(scope, state, select, protocol, 1) }
                    val configure = onConfigure
                    val onConfigureClick = remember(configure, protocol) { ExitOrClearAction(configure, 1, protocol) }
                    // Keyed on protocol alone, so the selectedProtocolState captured on first
                    // composition stays in use while the protocol is unchanged.
                    val onStateSelect = remember(protocol) { SelectProtocolAction(protocol, selectedProtocolState) }
                    val save = onSave
                    // Keyed on the whole configs map, so any change to configMap rebuilds every
                    // card's save action.
                    val onSaveClick = remember(save, protocol, configs) { ProtocolConfigAction(save, protocol, configs, 0) }

                    // The two casts check only that each object is a zero-argument function; the
                    // return type is erased and not checked.
                    ProtocolCard(
                        protocol,
                        config,
                        isSelected,
                        isEnabled,
                        onSelectClick,
                        onConfigureClick,
                        onStateSelect as () -> Unit,
                        onSaveClick as () -> Unit,
                    )
                }
            }
        }
    }
}
