/*
 * Holds one VPN connection's settings as an immutable data class: a required server plus optional
 * fields grouped by protocol. These cover payloads, proxy, SNI and WebSocket host/path, DNSTT,
 * credentials and keys, V2Ray, Hysteria and OpenVPN options, app filtering and MTU.
 */
package xyz.belrovia.app.domain.model

/**
 * Only server has no default, so VpnConfig(server) alone yields OVPN over "tcp" in DIRECT mode
 * with MTU 1500, SSL port 443, allowInsecure true, and filter mode "EXCLUDE" over an empty package
 * set. Its generated copy() changes single fields and keeps the rest.
 */
data class VpnConfig(
    val server: Server,
    val protocol: Protocol = Protocol.OVPN,
    val tunnelMode: TunnelMode = TunnelMode.DIRECT,
    val payload: String? = null,
    val sslPayload: String? = null,
    val customDns: String? = null,
    val appFilterEnabled: Boolean = false,
    val appFilterMode: String = "EXCLUDE",
    val appFilterPackages: Set<String> = emptySet(),
    val mtu: Int = 1500,
    val proxyHost: String? = null,
    val proxyPort: Int? = null,
    val sni: String? = null,
    val useSsl: Boolean = false,
    val wsHost: String? = null,
    val wsPath: String? = null,
    val dnsttNameserver: String? = null,
    val dnsttDomain: String? = null,
    val dnsttPublicKey: String? = null,
    val username: String? = null,
    val password: String? = null,
    val privateKey: String? = null,
    val v2rayUuid: String? = null,
    val hysteriaAuth: String? = null,
    val hysteriaObfs: String? = null,
    val ovpnConfigText: String? = null,
    val v2rayConfigJson: String? = null,
    val v2rayAddress: String? = null,
    val v2raySubProtocol: V2RaySubProtocol? = null,
    val v2rayNetwork: V2RayNetwork? = null,
    val certIndex: Int = 0,
    val useCustomCert: Boolean = false,
    val customCert: String? = null,
    val ovpnProto: String = "tcp",
    val enableMux: Boolean = false,
    val muxConcurrency: Int = 8,
    val muxXudpConcurrency: Int = 16,
    val handleQuic: Int = 0,
    val allowInsecure: Boolean = true,
    val originalHost: String? = null,
    val hysteriaConf: String? = null,
    val hysteriaPortRange: String? = null,
    val hysteriaUpMbps: Int = 2,
    val hysteriaDownMbps: Int = 2,
    val hysteriaAlpn: String? = null,
    val hysteriaProtocol: String? = null,
    val sslPort: Int = 443,
    val authorMessage: String? = null
)
