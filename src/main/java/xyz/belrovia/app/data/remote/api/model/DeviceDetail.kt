package xyz.belrovia.app.data.remote.api.model

import com.google.gson.annotations.SerializedName

// 嵌套 device 对象
data class DeviceDetail(
    @SerializedName("device_id") val deviceId: String = "",
    @SerializedName("app_id") val appId: String = "default",
    @SerializedName("credit_seconds") val creditSeconds: Long = 0,
    @SerializedName("vip_expiry_timestamp") val vipExpiryTimestamp: Long = 0,
    @SerializedName("is_vip") val isVip: Int = 0,
    @SerializedName("remaining_seconds") val remainingSeconds: Long = 0,
    @SerializedName("rewards_today") val rewardsToday: Int = 0,
    @SerializedName("last_reward_date") val lastRewardDate: String = "",
    @SerializedName("nickname") val nickname: String? = null,
    @SerializedName("total_rewards") val totalRewards: Int = 0,
    @SerializedName("user") val user: String? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("is_restricted") val isRestricted: Int = 0
)
