package serverlist

import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.ui.screens.servers.ServerListViewModel

class SelectServerAction(
    val viewModel: ServerListViewModel,
    val server: Server
) : () -> Unit {
    override fun invoke() {
        // Only the id is passed on, not the Server itself. This is the card's secondary (swipe)
        // action, the favourite toggle.
        val id = server.id
        viewModel.toggleFavorite(id)
    }
}
