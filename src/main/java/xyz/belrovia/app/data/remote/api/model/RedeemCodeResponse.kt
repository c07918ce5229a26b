/*
 * Describes a redemption result; success is required, while message, tier and expiresAt fall back
 * to defaults when absent.
 */
package xyz.belrovia.app.data.remote.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RedeemCodeResponse(
    val success: Boolean,
    val message: String = "",
    val tier: String? = null,
    val expiresAt: Long? = null
)
