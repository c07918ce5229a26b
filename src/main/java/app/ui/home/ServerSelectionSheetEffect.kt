package app.ui.home

import kotlinx.coroutines.CoroutineScope

class ServerSelectionSheetEffect(
    val sheetState: p0.y_2,
    val visibleState: Y.l0_2<Boolean>,
    val query: Y.l0_2<String>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Hiding the sheet clears the query, so the next opening starts with empty search text.
        if (visibleState.value) {
            sheetState.b()
        } else {
            query.value = ""
        }
    }
}
