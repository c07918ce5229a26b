/*
 * Server tiers with display labels, parsed leniently from text.
 */
package xyz.belrovia.app.domain.model

enum class ServerType(val displayName: String) {
    BASIC("Basic"),
    VIP("VIP"),
    PRO("Pro");

    companion object {
        /**
         * Matches names case-insensitively, maps PREMIUM to PRO and falls back to BASIC, so "vip"
         * yields VIP and "gold" yields BASIC.
         */
        fun fromString(value: String): ServerType =
            when {
                value.equals("PREMIUM", ignoreCase = true) -> PRO
                else -> ServerType.entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: BASIC
            }
    }
}
