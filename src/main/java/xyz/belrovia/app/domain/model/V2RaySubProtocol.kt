/*
 * Serializable V2Ray sub-protocols, each with a human-readable label; serialization writes the
 * constant name, not the label.
 */
package xyz.belrovia.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class V2RaySubProtocol(val label: String) {
    VMESS("VMess"),
    VLESS("VLess"),
    TROJAN("Trojan"),
    WIREGUARD("Wireguard"),
    SHADOWSOCKS("Shadowsocks"),
}
