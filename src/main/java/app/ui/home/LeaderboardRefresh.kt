/*
 * Both classes are suspend actions that share the entries state. The outer one also carries the
 * loading and visibility states and only passes them on, without reading or writing them itself.
 */
package app.ui.home

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import xyz.belrovia.app.data.remote.api.model.LeaderboardEntry
import xyz.belrovia.app.ui.screens.home.HomeViewModel

/**
 * Saves the nickname and hands the outcome to the loading callback. The nested LeaderboardFetch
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
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The callback receives the constructor's scope, this.scope, not the scope passed to
        // invoke.
        val onLoading = ToastAndLoadingLambda(context, this.scope, loadingState, visibleState, model, entriesState)

        val updated = model.updateNickname(serverId)
        // Example: updateNickname returning true yields the call (true, "Nickname updated"); false
        // yields (false, "Could not update nickname").
        onLoading.invoke(updated, if (updated) "Nickname updated" else "Could not update nickname")
    }

    class LeaderboardFetch(
        private val model: HomeViewModel,
        private val entriesState: MutableState<List<LeaderboardEntry>>,
    ) : suspend (CoroutineScope) -> Unit {

        override suspend fun invoke(scope: CoroutineScope) {
            val result = model.loadLeaderboard(true)

            // A null result keeps the previous list on screen instead of clearing it.
            if (result != null) {
                entriesState.value = result
            }
        }
    }
}
