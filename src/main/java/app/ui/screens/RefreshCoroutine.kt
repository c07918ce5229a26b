/*
 * Rebuilds the curated game and torrent lists for AppListViewModel. Each list is built on
 * Dispatchers.IO, one after the other. The loading flag is raised first, both lists are published
 * together once ready, and the flag is cleared last.
 */
package app.ui.screens

import app.di.AppBlocklists
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xyz.belrovia.app.ui.screens.apps.AppListViewModel

class RefreshCoroutine(
    private val viewModel: AppListViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = refresh()

    suspend fun refresh() {
        viewModel.mutableLoading.value = true

        val games = withContext(Dispatchers.IO) {
            val pm = viewModel.appContext.packageManager
            AppBlocklists.GAME_PACKAGES.map { toCuratedApp(pm, it, "gaming") }
        }

        val torrents = withContext(Dispatchers.IO) {
            val pm = viewModel.appContext.packageManager
            AppBlocklists.TORRENT_PACKAGES.map { toCuratedApp(pm, it, "torrent") }
        }

        // Games go into mutableApps and torrents into mutableSelected.
        viewModel.mutableApps.value = games
        viewModel.mutableSelected.value = torrents
        viewModel.mutableLoading.value = false
    }
}
