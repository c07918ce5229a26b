package filter

/**
 * The Servers tab's sort: ServerListViewModel orders the list by it, and ServerListScreen groups
 * by its position (the first by country, the second by tier, the rest flat). Title and subtitle
 * are the sort sheet's labels.
 */
enum class GroupMode(val title: String, val subtitle: String) {
    BY_COUNTRY("Country", "Grouped by country, A to Z"),
    BY_HOST_TYPE("Type", "Grouped by tier, by host type within"),
    BY_PING("Ping", "Online first, lowest ping first"),
    BY_UUID("UUID", "Online first, by custom UUID"),
    BY_PASSWORD("Password", "Online first, by custom password"),
}
