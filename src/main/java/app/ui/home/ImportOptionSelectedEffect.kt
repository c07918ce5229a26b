package app.ui.home

import V.T3_2

suspend fun ImportOptionSelectedEffect(
    sheetScope: T3_2,
    onImportMethodSelected: (ImportMethod) -> Unit,
    option: ImportMethod
) {
    // The option is reported only after sheetScope.b() has returned.
    sheetScope.b()
    onImportMethodSelected(option)
}
