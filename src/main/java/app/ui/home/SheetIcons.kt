package app.ui.home

object SheetIcons {
    /**
     * Each entry is one of the composable lambdas of the update and import sheets; the fixed integer
     * keys the decompiled wrappers carried are the compiler's own.
     */
    val hintContent = HintContent

    val closeButton = CloseButton

    val importFileButton = ImportFileButton

    val importClipboardButton = ImportClipboardButton

    val checkUpdateButton = CheckUpdateButton
}
