/*
 * Hands a finished import on only after the sheet has animated away. Run as a coroutine block, it
 * suspends until the sheet is hidden and then passes the imported fields to the caller.
 */
package app.ui.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.ProtocolConfig
import xyz.belrovia.app.ui.screens.home.ImportedConfig

/**
 * Hides the import sheet, then hands the imported protocol, config, lock flag and message on.
 */
@OptIn(ExperimentalMaterial3Api::class)
class ProtocolImportEffect2(
    private val sheetState: SheetState,
    private val onConfigLoaded: (Protocol, ProtocolConfig, Boolean, String) -> Unit,
    private val imported: ImportedConfig,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
        // A null message becomes an empty string, so the callback always receives non-null text.
        onConfigLoaded(imported.protocol, imported.config, imported.locked, imported.message.orEmpty())
    }
}
