package app.ui.home

object SheetIcons {
    /**
     * Each entry wraps one of the lambda objects below under its own fixed integer key.
     */
    val hintContent = g0.a_2(563097971, HintContent, false)

    val closeButton = g0.a_2(357893532, CloseButton, false)

    val importFileButton = g0.a_2(623713274, ImportFileButton, false)

    val importClipboardButton = g0.a_2(-1736331013, ImportClipboardButton, false)

    val checkUpdateButton = g0.a_2(-1535475299, CheckUpdateButton, false)
}
