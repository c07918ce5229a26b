package app.relay

/**
 * Settings of one ProxyRelayServer. [localPort] is where the relay listens; with [acceptsConnect]
 * a client opens each connection with an HTTP CONNECT request (the SSH client), otherwise the
 * relay forwards the raw stream at once (the OpenVPN client).
 */
data class ProxyConfig(
    val sshHost: String,
    val sshPort: Int,
    val mode: RelayMode,
    val proxyHost: String?,
    val proxyPort: Int,
    val sslPort: Int,
    val sniHost: String?,
    val sslPayload: String?,
    val httpPayload: String?,
    val wsHost: String?,
    val wsPath: String?,
    val useSsl: Boolean,
    val localPort: Int = 8989,
    val acceptsConnect: Boolean = true,
)
