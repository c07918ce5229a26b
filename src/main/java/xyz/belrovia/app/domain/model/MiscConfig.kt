/*
 * Serializable group of service port numbers; any field missing from decoded data falls back to
 * its default.
 */
package xyz.belrovia.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class MiscConfig(
    val squidPort: Int = 8080,
    val sshPort: Int = 22,
    val sshDropbearPort: Int = 22,
    val sslSshPort: Int = 444,
    val ovpnTcpPort: Int = 1194,
    val ovpnUdpPort: Int = 110,
    val ovpnSslPort: Int = 443,
    val v2rayPort: Int = 443
)
