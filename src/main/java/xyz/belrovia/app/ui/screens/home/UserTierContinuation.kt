/*
 * Computes the tier string: basicOnly gives BASIC; plan "pro" in any case gives PRO while
 * proExpiry is 0 or ahead of now; else a future vipExpiry gives VIP.
 */
package xyz.belrovia.app.ui.screens.home

internal class UserTierContinuation : suspend (String, Long, Long, Boolean) -> String {

    override suspend fun invoke(
        plan: String,
        vipExpiry: Long,
        proExpiry: Long,
        basicOnly: Boolean,
    ): String {
        if (basicOnly) return "BASIC"

        val now = System.currentTimeMillis()
        return if (plan.equals("PRO", ignoreCase = true) && (proExpiry == 0L || proExpiry > now)) {
            "PRO"
        } else if (vipExpiry > now) {
            "VIP"
        } else {
            // Expired PRO drops to BASIC; other plans return uppercased.
            if (plan.equals("PRO", ignoreCase = true)) "BASIC" else plan.uppercase()
        }
    }
}
