package app.relay

/** A tunnel protocol handler run by VpnTunnelService (or in process, for V2Ray). */
interface StatusMonitor {
    /** Brings the tunnel up; true once it is connected. */
    suspend fun connect(host: String, port: Int, params: Map<String, String>): Boolean

    suspend fun disconnect()
}
