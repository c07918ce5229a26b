/*
 * Runs one leaderboard refresh inside a coroutine: it raises the loading flag, asks the view model
 * for entries and writes them into Compose state.
 */
package app.ui.home

import androidx.compose.runtime.MutableState
import xyz.belrovia.app.data.remote.api.model.LeaderboardEntry
import xyz.belrovia.app.ui.screens.home.HomeViewModel

/**
 * Reloads the leaderboard while showing the loading state.
 */
internal class LeaderboardLoadContinuation(
	private val viewModel: HomeViewModel,
	private val loading: MutableState<Boolean>,
	private val entries: MutableState<List<LeaderboardEntry>>
) {
	suspend fun load() {
		loading.value = true
		val list = viewModel.loadLeaderboard()
		// A null result keeps the entries already shown, and the loading flag is still cleared
		// afterwards.
		if (list != null) {
			entries.value = list
		}
		loading.value = false
	}
}
