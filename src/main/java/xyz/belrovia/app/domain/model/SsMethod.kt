/*
 * Shadowsocks cipher methods, each holding its lowercase method string in label; kotlinx
 * serialization still writes the constant name, not the label.
 */
package xyz.belrovia.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
enum class SsMethod(val label: String) {
    AES_256_GCM("aes-256-gcm"),
    AES_128_GCM("aes-128-gcm"),
    CHACHA20_IETF_POLY1305("chacha20-ietf-poly1305"),
    CHACHA20_POLY1305("chacha20-poly1305"),
    XCHACHA20_POLY1305("xchacha20-poly1305"),
    PLAIN("plain"),

    // SS 2022 Block
    BLAKE3_AES_128_GCM("2022-blake3-aes-128-gcm"),
    BLAKE3_AES_256_GCM("2022-blake3-aes-256-gcm"),
    BLAKE3_CHACHA20_POLY1305("2022-blake3-chacha20-poly1305");
}
