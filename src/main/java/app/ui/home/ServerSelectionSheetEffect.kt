package app.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import kotlinx.coroutines.CoroutineScope

class ServerSelectionSheetEffect(
    val sheetState: FocusRequester,
    val visibleState: MutableState<Boolean>,
    val query: MutableState<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Showing the search field focuses it; hiding it clears the query, so the next opening starts with empty search text.
        if (visibleState.value) {
            sheetState.requestFocus()
        } else {
            query.value = ""
        }
    }
}
