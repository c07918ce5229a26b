/*
 * Wraps a leaderboard reply as a success flag and a list of LeaderboardEntry rows, empty by
 * default.
 */
package xyz.belrovia.app.data.remote.api.model

import com.google.gson.annotations.SerializedName

data class LeaderboardResponse(
    @SerializedName("success") val success: Boolean = true,
    @SerializedName("leaderboard") val leaderboard: List<LeaderboardEntry> = emptyList()
)
