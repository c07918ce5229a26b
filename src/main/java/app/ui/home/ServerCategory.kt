package app.ui.home

/**
 * How the server sheet groups servers (by country or by type); the name is stored as the last
 * server category.
 */
enum class ServerCategory { COUNTRY, TYPES }
