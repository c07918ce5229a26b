/*
 * Keeps the latest traffic stats while the connection is up or reconnecting. On the first later
 * emission that is neither, it records the session totals and downgrades an expired tier. The two
 * Ref holders carry this state from one emission to the next.
 */
package xyz.belrovia.app.ui.screens.home

import app.logging.TrafficStats2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import xyz.belrovia.app.domain.model.ConnectionState

class ConnectionStatsCollector(
    private val lastStats: Ref.ObjectRef<TrafficStats2?>,
    private val wasConnected: Ref.BooleanRef,
    private val model: HomeViewModel
) : FlowCollector<Pair<ConnectionState, TrafficStats2>> {

    override suspend fun emit(value: Pair<ConnectionState, TrafficStats2>) {
        val state = value.first
        val stats = value.second

        // Reconnecting counts as connected, so a reconnect neither ends the session nor drops the
        // stats kept so far.
        val isConnected = state.isConnected
                || state is ConnectionState.Reconnecting

        if (isConnected) {
            lastStats.element = stats
            wasConnected.element = true
            return
        }

        // No session was open, so there is nothing to record; isConnected is false here, so the
        // flag stays false.
        if (!wasConnected.element) {
            wasConnected.element = isConnected
            return
        }

        // The session just ended: record its stats and re-check the subscription tier.
        val lastStats = lastStats.element
        val duration = lastStats?.duration ?: 0L
        val bytesIn = lastStats?.bytesIn ?: 0L
        val bytesOut = lastStats?.bytesOut ?: 0L

        // A session whose totals are all zero, for example one that never got stats, is not
        // recorded.
        if (bytesIn > 0 || bytesOut > 0 || duration > 0) {
            model.serverRepository.recordSessionStats(bytesIn, bytesOut, duration)
        }

        val tier = model.serverRepository.userTierFlow.first()
        // Not PRO: a positive VIP expiry that has passed drops the tier to BASIC; an expiry of 0
        // is skipped.
        if (!tier.equals("PRO", ignoreCase = true)) {
            val vipExpiry = model.serverRepository.vipExpirationTimestampFlow.first()
            if (vipExpiry > 0L && System.currentTimeMillis() > vipExpiry) {
                model.serverRepository.saveUserTier("BASIC")
            }
        } else {
            val proExpiry = model.serverRepository.proExpirationTimestampFlow.first()
            if (proExpiry > 0L && System.currentTimeMillis() > proExpiry) {
                val now = System.currentTimeMillis()
                // An expired PRO falls back to VIP while the VIP expiry is still ahead, and to
                // BASIC otherwise.
                val newTier = if (model.serverRepository.vipExpirationTimestampFlow.first() > now) "VIP" else "BASIC"
                model.serverRepository.saveUserTier(newTier)
            }
        }

        // Reset, so later disconnected emissions are ignored until a connected one is seen again.
        this.lastStats.element = null
        wasConnected.element = isConnected
    }
}
