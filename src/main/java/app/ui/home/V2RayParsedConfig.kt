/*
 * Holds one parsed V2Ray-family config: shared connection and transport fields, plus WireGuard and
 * Shadowsocks fields that default to empty strings, an MTU of 1420 and AES_256_GCM.
 */
package app.ui.home

import xyz.belrovia.app.domain.model.SsMethod
import xyz.belrovia.app.domain.model.V2RayNetwork
import xyz.belrovia.app.domain.model.V2RaySubProtocol

/**
 * sni has no default, so only named arguments can skip the defaulted allowInsecure that comes
 * before it.
 */
data class V2RayParsedConfig(
    val subProtocol: V2RaySubProtocol,
    val address: String,
    val port: Int,
    val uuid: String,
    val alterId: Int,
    val network: V2RayNetwork,
    val wsPath: String,
    val wsHost: String,
    val tlsEnabled: Boolean,
    /** Whether insecure TLS connections are allowed; off by default. */
    val allowInsecure: Boolean = false,
    val sni: String,
    val wgPrivateKey: String = "",
    val wgPublicKey: String = "",
    val wgPresharedKey: String = "",
    val wgMtu: Int = 1420,
    val wgReserved: String = "",
    val ssPassword: String = "",
    val ssMethod: SsMethod = SsMethod.AES_256_GCM
)
