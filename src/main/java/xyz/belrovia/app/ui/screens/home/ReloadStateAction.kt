package xyz.belrovia.app.ui.screens.home

/**
 * Refreshes the server list through [HomeViewModel.refreshServers] with its default arguments.
 */
internal class ReloadStateAction(
    private val model: HomeViewModel,
) {
    /**
     * Suspends until the refresh returns; any exception reaches the caller.
     */
    suspend fun step() {
        model.refreshServers()
    }
}
