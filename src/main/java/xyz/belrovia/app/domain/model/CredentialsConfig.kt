/*
 * Holds optional predefined credentials per protocol; decrypted yields a copy in which each
 * present entry is swapped for its own decrypted form.
 */
package xyz.belrovia.app.domain.model

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so input lacking a protocol still deserializes, and decrypted
 * keeps such entries null.
 */
@Serializable
data class CredentialsConfig(
    val ssh: PredefinedCredentials? = null,
    val openvpn: PredefinedCredentials? = null,
    val v2ray: PredefinedCredentials? = null,
    val hysteria: PredefinedCredentials? = null,
    val shadowsocks: PredefinedCredentials? = null,
    val wireguard: PredefinedCredentials? = null
) {
    // ---------------------------------------------------------
    // РАСШИФРОВКА: возвращаем копию с расшифрованными учётными данными.
    // ---------------------------------------------------------
    fun decrypted() = copy(
        ssh = ssh?.decrypted(),
        openvpn = openvpn?.decrypted(),
        v2ray = v2ray?.decrypted(),
        hysteria = hysteria?.decrypted(),
        shadowsocks = shadowsocks?.decrypted(),
        wireguard = wireguard?.decrypted()
    )
}
