/*
 * Holds one leaderboard row from JSON: a nickname and its total reward count.
 */
package xyz.belrovia.app.data.remote.api.model

import com.google.gson.annotations.SerializedName

data class LeaderboardEntry(
    @SerializedName("nickname") val nickname: String = "VIP Challenger",
    @SerializedName("total_rewards") val totalRewards: Int = 0
)
