/*
 * Treats a plan as active when it equals PRO in any letter case and expiresAt is 0 or later than
 * the current time in milliseconds.
 */
package xyz.belrovia.app.ui.screens.home

internal class ProActiveCheck {
    operator fun invoke(plan: String, expiresAt: Long): Boolean =
        (plan.equals("PRO", ignoreCase = true) || plan.equals("PRO", ignoreCase = true)) &&
            (expiresAt == 0L || expiresAt > System.currentTimeMillis())
}
