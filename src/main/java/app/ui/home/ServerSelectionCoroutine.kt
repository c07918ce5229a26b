package app.ui.home

import xyz.belrovia.app.domain.model.Server

private suspend fun ServerSelectionCoroutine(
    sheetState: V.T3_2,
    onServerSelected: (Server) -> Unit,
    server: Server
) {
    // Let the sheet finish first, then report the chosen server.
    sheetState.b()
    // Reached only once b() returns; if it throws, no server is reported.
    onServerSelected(server)
}
