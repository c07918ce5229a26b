/*
 * Serializable connection settings; each field falls back to its default when absent during
 * decoding.
 */
package xyz.belrovia.app.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class MiscSettings(
    val connectionTimeout: Int = 15000,
    val defaultMtu: Int = 1500,
    val primaryDns: String = "8.8.8.8",
    val secondaryDns: String = "8.8.4.4"
)
