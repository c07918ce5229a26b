package app.ui.screens

/** The two curated app lists: games forced into the tunnel, torrent apps blocked off torrent servers. */
enum class AppCategory(val label: String) { GAMING("Gaming"), TORRENT("Torrent") }
