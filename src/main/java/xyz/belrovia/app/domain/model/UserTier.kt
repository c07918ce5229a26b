/*
 * User tiers that carry connection limits and premium access, plus a parser that maps loose tier
 * strings to a tier.
 */
package xyz.belrovia.app.domain.model

enum class UserTier(
    val displayName: String,
    val maxConnections: Int,
    val canAccessPremium: Boolean
) {
    FREE("Free", maxConnections = 1, canAccessPremium = false),
    BASIC("Basic", maxConnections = 2, canAccessPremium = false),
    VIP("VIP", maxConnections = 10, canAccessPremium = true),
    /**
     * PRO is the only tier with a negative maxConnections value; every other tier has a positive
     * count.
     */
    PRO("Pro", maxConnections = -1, canAccessPremium = true);

    companion object {
        /**
         * Matches on the enum name, not displayName, and ignores case. ADVANCED and INTERMEDIATE
         * both become VIP, "pro" gives PRO, and an unmatched value such as "gold" falls back to
         * FREE.
         */
        fun fromString(value: String): UserTier = when {
            value.equals("ADVANCED", ignoreCase = true) ||
            value.equals("INTERMEDIATE", ignoreCase = true) -> VIP
            else -> entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: FREE
        }
    }
}
