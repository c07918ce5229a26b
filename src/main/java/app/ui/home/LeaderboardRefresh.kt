package app.ui.home

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import xyz.belrovia.app.data.remote.api.model.LeaderboardEntry
import xyz.belrovia.app.ui.screens.home.HomeViewModel

/**
 * Builds the loading callback for one server's leaderboard fetch. The nested LeaderboardFetch
 * updates only the entries list.
 */
class LeaderboardRefresh(
    private val model: HomeViewModel,
    private val serverId: String,
    private val context: Context,
    private val scope: CoroutineScope,
    private val loadingState: MutableState<Boolean>,
    private val visibleState: MutableState<Boolean>,
    private val entriesState: MutableState<List<LeaderboardEntry>>,
) {
    suspend fun run() {
        val onLoading = ToastAndLoadingLambda(context, scope, loadingState, visibleState, model, entriesState)

        model.fetchLeaderboard(serverId, onLoading)
    }

    class LeaderboardFetch(
        private val model: HomeViewModel,
        private val entriesState: MutableState<List<LeaderboardEntry>>,
    ) {

        suspend fun run() {
            val result = model.fetchLeaderboardEntries()

            // A null result leaves the previously shown entries in place rather than clearing the
            // list.
            if (result != null) {
                entriesState.value = result
            }
        }
    }
}
