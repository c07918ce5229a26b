package app.ui.home

import V.T3_2

suspend fun ProtocolImportEffect(sheetScope: T3_2, onSubscriptionImport: () -> Unit) {
    // The import callback fires only after sheetScope.b() has returned.
    sheetScope.b()
    onSubscriptionImport()
}
