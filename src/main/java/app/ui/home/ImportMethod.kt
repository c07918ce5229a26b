package app.ui.home

/**
 * How a config is imported: QR scan, a file, the clipboard, or a typed cloud code.
 */
enum class ImportMethod {
    SCAN_QR,
    FROM_FILE,
    FROM_CLIPBOARD,
    MANUAL,
}
