package app.ui.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

import xyz.belrovia.app.domain.model.Server

@OptIn(ExperimentalMaterial3Api::class)
internal suspend fun ServerSelectionCoroutine(
    sheetState: SheetState,
    onServerSelected: (Server) -> Unit,
    server: Server
) {
    // Let the sheet finish first, then report the chosen server.
    sheetState.hide()
    // Reached only once hide() returns; if it throws, no server is reported.
    onServerSelected(server)
}
