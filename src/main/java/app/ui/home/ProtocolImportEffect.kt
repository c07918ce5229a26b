package app.ui.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun ProtocolImportEffect(sheetScope: SheetState, onSubscriptionImport: () -> Unit) {
    // The import callback fires only after sheetScope.hide() has returned.
    sheetScope.hide()
    onSubscriptionImport()
}
