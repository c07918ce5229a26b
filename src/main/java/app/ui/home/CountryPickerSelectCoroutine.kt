/*
 * Closes the picker sheet before reporting the selection.
 */
package app.ui.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Hides the picker sheet, then reports the chosen name.
 */
@OptIn(ExperimentalMaterial3Api::class)
class CountryPickerSelectCoroutine(
    private val sheetState: SheetState,
    private val onSelect: (String) -> Unit,
    private val name: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // hide suspends until the sheet is hidden; if the coroutine is cancelled first, it throws
        // and onSelect never runs.
        sheetState.hide()
        onSelect(name)
    }
}
