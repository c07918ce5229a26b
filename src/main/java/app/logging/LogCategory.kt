package app.logging

/** Category of an entry in the connection log. */
enum class LogCategory {
    APP,
    CORE,
    DNS,
    PROXY,
}
