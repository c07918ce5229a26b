package app.ui.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun ImportOptionSelectedEffect(
    sheetScope: SheetState,
    onImportMethodSelected: (ImportMethod) -> Unit,
    option: ImportMethod
) {
    // The option is reported only after the sheet is hidden.
    sheetScope.hide()
    onImportMethodSelected(option)
}
