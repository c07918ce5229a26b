/*
 * Carries a code and a user id for redemption, serialized with kotlinx.serialization.
 */
package xyz.belrovia.app.data.remote.api.model

import kotlinx.serialization.Serializable

@Serializable
data class RedeemCodeRequest(
    val code: String,
    val userId: String
)
