/*
 * Gson nickname-change reply; every field has a default, so absent keys mean success true, an
 * empty message and a null nickname.
 */
package xyz.belrovia.app.data.remote.api.model

import com.google.gson.annotations.SerializedName

data class SetNicknameResponse(
    @SerializedName("success")
    val success: Boolean = true,
    @SerializedName("message")
    val message: String = "",
    @SerializedName("nickname")
    val nickname: String? = null
)
