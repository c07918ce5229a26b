package app.ui.screens

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xyz.belrovia.app.ui.screens.apps.AppListViewModel

private class RefreshCoroutine(
    private val viewModel: AppListViewModel
) {
    suspend fun refresh() {
        viewModel.mutableLoading.value = true

        // Package lookups run on IO, one after the other. No list is published until both are
        // built.
        val games = withContext(Dispatchers.IO) {
            val pm = viewModel.appContext.packageManager
            SummaryRow.games.map { SummaryRow.toCuratedApp(pm, it) }
        }

        val torrents = withContext(Dispatchers.IO) {
            val pm = viewModel.appContext.packageManager
            SummaryRow.torrents.map { SummaryRow.toCuratedApp(pm, it) }
        }

        // Loading is cleared only after both lists are assigned, so the screen never shows one
        // list without the other.
        viewModel.mutableApps.value = games
        viewModel.mutableSelected.value = torrents
        viewModel.mutableLoading.value = false
    }
}
