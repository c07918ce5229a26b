package app.ui.home

/**
 * Step of the config import flow: the method list, the protocol picker, or the paste sheet.
 */
enum class ImportMode {
    NONE,
    IMPORT_OPTIONS,
    PROTOCOL,
    PROTOCOL_IMPORT,
}
