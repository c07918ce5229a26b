/*
 * Holds a device credit reply parsed by Gson, with credit, VIP and reward fields at the top level
 * and, when present, the same fields again inside a nested DeviceDetail.
 */
package xyz.belrovia.app.data.remote.api.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; Gson can use
 * it, which leaves keys missing from the JSON at these defaults instead of null.
 */
data class DeviceCreditResponse(
    val success: Boolean = true,
    val message: String = "",
    val token: String? = null,

    // 顶层扁平字段
    @SerializedName("device_id")
    val deviceId: String = "",
    @SerializedName("app_id")
    val appId: String = "default",

    @SerializedName("credit_seconds")
    val creditSeconds: Long = 0,
    @SerializedName("vip_expiry_timestamp")
    val vipExpiryTimestamp: Long = 0,
    @SerializedName("is_vip")
    val isVip: Int = 0,
    @SerializedName("is_restricted")
    val isRestricted: Int = 0,
    @SerializedName("remaining_seconds")
    val remainingSeconds: Long = 0,
    @SerializedName("rewards_today")
    val rewardsToday: Int = 0,
    @SerializedName("last_reward_date")
    val lastRewardDate: String = "",
    val nickname: String? = null,
    @SerializedName("total_rewards")
    val totalRewards: Int = 0,
    @SerializedName("user")
    val user: String? = null,
    @SerializedName("country")
    val country: String? = null,

    val tier: String = "FREE",

    // 嵌套 device 对象
    val device: DeviceDetail? = null
)
