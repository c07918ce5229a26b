/*
 * Shows the auto server as a single card, marked selected when the current server's id is -1, with
 * a null current server counting as not selected. Both card actions are remembered so
 * recomposition reuses them.
 */
package app.ui.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.getAutoServer

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ServerListItem(
    server: Server?,
    options: Map<String, String>,
    scope: CoroutineScope,
    sheetState: SheetState,
    onSelect: (Server) -> Unit,
) {
    val autoServer = getAutoServer()
    ServerCard(
        server = autoServer,
        isSelected = server?.id == -1L,
        modifier = options,
        sheetState = remember { ServerSheetAction(0) },
        onSelected = remember(scope, sheetState, onSelect) {
            ServerSheetLaunchAction(scope, sheetState, onSelect, 1)
        },
    )
}
