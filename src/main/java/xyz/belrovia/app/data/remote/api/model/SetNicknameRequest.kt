/*
 * Gson nickname request with snake_case keys; appHash defaults to whatever appId holds, so
 * omitting both sends matching values.
 */
package xyz.belrovia.app.data.remote.api.model

import com.google.gson.annotations.SerializedName

data class SetNicknameRequest(
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("app_id")
    val appId: String = "default",
    @SerializedName("app_hash")
    val appHash: String = appId,
    @SerializedName("nickname")
    val nickname: String
)
