package app.ui.home

/**
 * Which sheet or panel the home screen shows over its content.
 */
enum class HomeSection {
    NONE,
    PROTOCOL,
    TWEAK,
    IMPORT_OPTIONS,
    PROTOCOL_SHARE,
    SERVER_CREDENTIALS,
    GAMING,
}
