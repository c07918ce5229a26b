/*
 * Hides the sheet and then passes BestPerformanceServer to the callback, with the class only
 * launching that top-level suspend function in its stored scope.
 */
package app.ui.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import xyz.belrovia.app.domain.model.BestPerformanceServer
import xyz.belrovia.app.domain.model.Server

@OptIn(ExperimentalMaterial3Api::class)
internal class BestServerSelectedEffect(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val onServerSelected: (Server) -> Unit,
) {
    fun run() {
        // This two-argument call matches the top-level suspend function, not the class's
        // three-parameter constructor, so it runs the hide-then-select steps.
        scope.launch { BestServerSelectedEffect(sheetState, onServerSelected) }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
suspend fun BestServerSelectedEffect(sheetScope: SheetState, onServerSelected: (Server) -> Unit) {
    sheetScope.hide()
    // The best server is computed after the sheet is hidden, not when the effect starts.
    onServerSelected(BestPerformanceServer)
}
