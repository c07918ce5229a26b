/*
 * Fetches leaderboard entries through the view model and writes them into a Compose state; a null
 * result keeps the previous list.
 */
package app.ui.home

import androidx.compose.runtime.MutableState

import xyz.belrovia.app.data.remote.api.model.LeaderboardEntry
import xyz.belrovia.app.ui.screens.home.HomeViewModel

/**
 * Handles leaderboard loading from the ViewModel.
 */
class LeaderboardLoader(
    val viewModel: HomeViewModel,
    val leaderboardState: MutableState<List<LeaderboardEntry>>
) {
    suspend fun loadLeaderboard() {
        val data = viewModel.loadLeaderboard()
        if (data != null) {
            leaderboardState.value = data
        }
    }
}
