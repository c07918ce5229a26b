/*
 * Gson model of the reply to a credit grant, mapping snake_case JSON keys to camelCase properties
 * through SerializedName. Every parameter has a default, so Kotlin emits a no-argument constructor
 * and any key missing from the JSON keeps the value shown.
 */
package xyz.belrovia.app.data.remote.api.model

import com.google.gson.annotations.SerializedName

/**
 * isVip is an Int, not a Boolean, so callers test it numerically; it is 0 when the key is absent.
 */
data class AddCreditResponse(
    val success: Boolean = true,
    val message: String = "",
    @SerializedName("device_id")
    val deviceId: String = "",
    @SerializedName("app_id")
    val appId: String = "default",
    @SerializedName("total_credit_seconds")
    val totalCreditSeconds: Long = 0,
    @SerializedName("credit_seconds")
    val creditSeconds: Long = 0,
    @SerializedName("vip_expiry_timestamp")
    val vipExpiryTimestamp: Long = 0,
    @SerializedName("is_vip")
    val isVip: Int = 0,
    @SerializedName("remaining_seconds")
    val remainingSeconds: Long = 0,
    @SerializedName("rewards_today")
    val rewardsToday: Int = 0,
    @SerializedName("last_reward_date")
    val lastRewardDate: String = ""
)
