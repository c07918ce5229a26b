/*
 * Gson model for a fetched shared config, mapping snake_case keys such as share_code and
 * config_data onto nullable fields.
 */
package xyz.belrovia.app.data.remote.api.model

import com.google.gson.annotations.SerializedName

/**
 * Only success lacks a default, so check it and each null field before use.
 */
data class SharedConfigGetResponse(
    @SerializedName("success") val success: Boolean,
    @SerializedName("share_id") val shareId: String? = null,
    @SerializedName("share_code") val shareCode: String? = null,
    @SerializedName("share_name") val shareName: String? = null,
    @SerializedName("protocol") val protocol: String? = null,
    @SerializedName("author") val author: String? = null,
    @SerializedName("config_data") val configData: String? = null
)
