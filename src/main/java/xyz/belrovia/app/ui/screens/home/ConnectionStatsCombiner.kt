package xyz.belrovia.app.ui.screens.home

import vpn.TrafficStats
import xyz.belrovia.app.domain.model.ConnectionState

/**
 * Pairs the latest state with its stats.
 */
class ConnectionStatsCombiner : suspend (ConnectionState, TrafficStats) -> Pair<ConnectionState, TrafficStats> {
    override suspend fun invoke(state: ConnectionState, stats: TrafficStats): Pair<ConnectionState, TrafficStats> =
        Pair(state, stats)
}
