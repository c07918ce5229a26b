package app.ui.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import xyz.belrovia.app.domain.model.Server

@OptIn(ExperimentalMaterial3Api::class)
internal class BestServerSelectedEffect(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onServerSelected: (Server) -> Unit,
) {
    fun run() {
        // Returns at once; cancelling the caller's scope also stops the sheet handling.
        scope.launch { SheetServerSelector(sheetState, onServerSelected).run() }
    }
}
