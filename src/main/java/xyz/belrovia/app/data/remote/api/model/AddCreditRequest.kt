/*
 * Gson request body asking the server to add credit time for one device.
 */
package xyz.belrovia.app.data.remote.api.model

import com.google.gson.annotations.SerializedName

/**
 * Only deviceId is required; the defaults send app_id "default" and 7200 seconds, which is two
 * hours.
 */
data class AddCreditRequest(
    @SerializedName("device_id")
    val deviceId: String,
    @SerializedName("app_id")
    val appId: String = "default",
    @SerializedName("seconds_to_add")
    val secondsToAdd: Long = 7200
)
