/*
 * Pairs a connection state with traffic stats, in argument order, into the Pair that
 * ConnectionStatsCollector takes.
 */
package xyz.belrovia.app.ui.screens.home

import app.logging.TrafficStats2
import xyz.belrovia.app.domain.model.ConnectionState

class ConnectionStatsCombiner : suspend (ConnectionState, TrafficStats2) -> Pair<ConnectionState, TrafficStats2> {
    override suspend fun invoke(state: ConnectionState, stats: TrafficStats2): Pair<ConnectionState, TrafficStats2> =
        Pair(state, stats)
}
