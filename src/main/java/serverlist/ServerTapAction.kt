/*
 * Handles a tap on a server card. A connected VPN, an offline server or a restriction each stop
 * the tap with a toast, checked in that order. Only when none applies is the server selected.
 */
package serverlist

import android.content.Context
import app.toast.ToastManager
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.ServerType
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class ServerTapAction(
    val vpnConnected: Boolean,
    val context: Context,
    val server: Server,
    val restricted: Boolean,
    val viewModel: HomeViewModel,
    val onSelected: (Server) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (vpnConnected) {
            ToastManager.show(context, "Disconnect VPN to change server", true, 0)
            return
        }
        val target = server
        if (!target.isOnline) {
            ToastManager.show(context, "Server unreachable", true, 0)
            return
        }
        // VIP servers get the boost message. Every other restricted server gets the PRO message.
        if (restricted) {
            if (target.serverType == ServerType.VIP) {
                ToastManager.show(context, "VIP Server — Claim VIP Boost on Home screen", true, 0)
            } else {
                ToastManager.show(context, "PRO Server — Upgrade to PRO access", true, 0)
            }
            return
        }
        // The server goes to the home view model first, and onSelected is invoked last, after the
        // confirmation toast.
        viewModel.selectServer(target)
        ToastManager.show(context, "Selected: " + target.name, false, 0)
        onSelected.invoke(target)
    }
}
