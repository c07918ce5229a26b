package app.ui.home

/**
 * The server sheet's filter chips; the name is stored as the last server filter.
 */
enum class ServerFilter { ALL, FAVORITES, BASIC, VIP, PRO, GAMING, OFFLINE }
