/*
 * Packs two Longs and a tier string, in argument order, into the Triple SubscriptionTierCollector
 * takes.
 */
package xyz.belrovia.app.ui.screens.home

class SubscriptionTupleBuilder : suspend (Long, Long, String) -> Triple<Long, Long, String> {
    override suspend fun invoke(first: Long, second: Long, tier: String): Triple<Long, Long, String> =
        Triple(first, second, tier)
}
