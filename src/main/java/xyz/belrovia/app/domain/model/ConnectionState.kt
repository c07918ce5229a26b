/*
 * Models the connection lifecycle as a closed set of states. The derived flags at the end classify
 * any state, so callers can test them instead of matching each case.
 */
package xyz.belrovia.app.domain.model

sealed class ConnectionState {
    data object Disconnected : ConnectionState()

    data class Connecting(val progress: Float = 0f) : ConnectionState()

    data class Reconnecting(
        val server: Server,
        val reason: String = "Network Interrupted",
    ) : ConnectionState()

    data class Connected(
        val server: Server,
        val connectedAt: Long = System.currentTimeMillis(),
    ) : ConnectionState()

    data object Disconnecting : ConnectionState()

    data class Error(val message: String, val cause: Throwable? = null) : ConnectionState()

    val isConnected: Boolean get() = this is Connected
    val isTransitioning: Boolean get() = this is Connecting || this is Disconnecting || this is Reconnecting
    /**
     * Reconnecting counts as an active session because it still holds its server, but it is not
     * connected.
     */
    val isActiveSession: Boolean get() = this is Connected || this is Reconnecting
}
