/*
 * Maps each protocol to a new default ProtocolConfig. Because the when is exhaustive, any added
 * Protocol entry needs its own branch here.
 */
@file:JvmName("ProtocolConfigKt")

package xyz.belrovia.app.domain.model

/**
 * Default ProtocolConfig for each protocol.
 */
fun Protocol.defaultConfig(): ProtocolConfig = when (this) {
    Protocol.OVPN -> ProtocolConfig.OpenVpn()
    Protocol.SSH -> ProtocolConfig.Ssh()
    Protocol.HYSTERIA -> ProtocolConfig.Hysteria()
    Protocol.V2RAY -> ProtocolConfig.V2Ray()
}
