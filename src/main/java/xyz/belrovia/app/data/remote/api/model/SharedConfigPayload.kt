/*
 * Gson upload body for a shared config; protocol and configData are required, while the name,
 * author, expiresAt and burnAfterRead fall back to fixed defaults, the last two zero.
 */
package xyz.belrovia.app.data.remote.api.model

import com.google.gson.annotations.SerializedName

data class SharedConfigPayload(
    @SerializedName("share_name") val shareName: String = "Custom Shared Config",
    @SerializedName("protocol") val protocol: String,
    @SerializedName("config_data") val configData: String,
    @SerializedName("author") val author: String = "Anonymous",
    @SerializedName("expires_at") val expiresAt: Long = 0L,
    @SerializedName("burn_after_read") val burnAfterRead: Int = 0
)
