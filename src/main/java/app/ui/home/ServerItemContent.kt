package app.ui.home

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.foundation.lazy.LazyItemScope
import app.state2.ReconnectScope
import V.T3_2
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.ServerType

/**
 * Item content passed to a lazy list's items(). Invoked once per visible index; reads server,
 * entitlement, and selection from cheap local lets, remembers the click closures, then
 * delegates all layout to [ServerCard].
 */
class ServerItemContent(
    val servers: List<Server>,
    val planName: String,
    val selectedServer: Server?,
    val extras: Map<String, ConfigExtra>?,
    val onServerClick: (Server) -> Unit,
    val onDetailsClick: (Server) -> Unit,
    val context: Context,
    val navigator: ReconnectScope,
    val colors: T3_2,
    val onConfirm: (Server) -> Unit,
): (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(lazyItemScope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // index comes from the lazy list and must be within servers; it is read directly without a
        // bounds check.
        val server = servers[index]
        val currentPlanName = planName

        // VIP servers need a VIP or PRO plan, PRO servers need a PRO plan
        val isProtected = server.id != -1L &&
            server.serverType != ServerType.BASIC &&
            if (server.serverType == ServerType.VIP)
                // The plan name is compared upper-cased, so "vip" or "Pro" also unlock VIP
                // servers. Servers with id -1 are never protected, whatever their type.
                !currentPlanName.uppercase().let { plan -> plan == "VIP" || plan == "PRO" }
            else if (server.serverType == ServerType.PRO)
                currentPlanName.uppercase() != "PRO"
            else false
        // Selection is matched by id, not by equality; no selected server means nothing is
        // selected.
        val isSelected = selectedServer?.let { server.id == it.id } == true

        // Each click lambda is remembered on its keys, so it is rebuilt only when one of those
        // inputs changes.
        ServerCard(
            server = server,
            isSelected = isSelected,
            isProtected = isProtected,
            extras = extras,
            onServerClick = remember(onServerClick, server) { { onServerClick(server) } },
            onDetailsClick = remember(onDetailsClick, server) { { onDetailsClick(server) } },
            onConnectClick = remember(server, context, navigator, colors, onConfirm) {
                ConnectServerAction2(
                    server,
                    context,
                    navigator,
                    colors,
                    onConfirm,
                )
            },
        )
    }
}
