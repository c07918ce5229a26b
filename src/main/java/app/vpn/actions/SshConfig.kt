/*
 * Holds, as one immutable value, every setting an SSH tunnel needs; SshConnection reads it to
 * choose the relay mode, target port, proxy endpoint and payloads, and to authenticate and open
 * the SOCKS port.
 */
package app.vpn.actions

import xyz.belrovia.app.domain.model.TunnelMode

data class SshConfig(
    val host: String,
    val port: Int,
    val username: String,
    val password: String,
    val tunnelMode: TunnelMode,
    val socksPort: Int,
    val payload: String?,
    val sslPayload: String?,
    val proxyHost: String?,
    val proxyPort: Int,
    val sslPort: Int,
    val sniHost: String?,
    val wsHost: String?,
    val wsPath: String?,
    val useSsl: Boolean,
    val dnsttProxyAddress: String?,
    /** Default compression state */
    val useCompression: Boolean = true,
    val tcpNoDelay: Boolean = false,
    val sslProxyHost: String?,
    val sslProxyPort: Int,
)
