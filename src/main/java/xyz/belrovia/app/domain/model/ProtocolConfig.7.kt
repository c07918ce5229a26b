/*
 * Models a server's connection settings as a sealed hierarchy that kotlinx.serialization stores as
 * JSON, where a "protocol" key records which subclass an object is. V2Ray is the only subclass
 * here, and it is a flat settings bag: every protocol option, the server override and the optional
 * tweak labels sit side by side as plain values.
 */
package xyz.belrovia.app.domain.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/**
 * JsonClassDiscriminator is experimental API, hence the opt-in. With no SerialName on V2Ray, its
 * "protocol" value is the fully qualified class name, so moving or renaming the class breaks
 * reading saved JSON.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@JsonClassDiscriminator("protocol")
sealed class ProtocolConfig {

    /**
     * Every property has a default, so decoding accepts JSON that omits any key. Enum defaults
     * take the first declared constant, so reordering those enums changes the defaults. The tweak
     * fields default to null rather than empty text.
     */
    @Serializable
    data class V2Ray(
        val address: String = "",
        val port: Int = 0,
        val uuid: String = "",
        val alterId: Int = 0,
        val security: String = "",
        val network: V2RayNetwork = V2RayNetwork.values().first(),
        val wsPath: String = "",
        val wsHost: String = "",
        val tlsEnabled: Boolean = false,
        val sni: String = "",
        val subProtocol: V2RaySubProtocol = V2RaySubProtocol.values().first(),
        val customDns: String = "",
        val wgPrivateKey: String = "",
        val wgPublicKey: String = "",
        val wgPresharedKey: String = "",
        val wgMtu: Int = 0,
        val wgReserved: String = "",
        val allowInsecure: Boolean = false,
        val enableMux: Boolean = false,
        val muxConcurrency: Int = 0,
        val muxXudpConcurrency: Int = 0,
        val handleQuic: Int = 0,
        val v2rayHostType: String = "",
        val ssMethod: SsMethod = SsMethod.values().first(),
        val ssPassword: String = "",

        // Server routing overrides
        val overrideServer: Boolean = false,
        val overrideHost: String = "",
        val overridePort: Int = 0,
        val overrideUsername: String = "",
        val overridePassword: String = "",
        
        // Custom Tweaks
        val customTweakName: String? = null,
        val customTweakDescription: String? = null,
    ) : ProtocolConfig()
    
}
