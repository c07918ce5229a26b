/*
 * Returns, without running it, a coroutine block that clears the tier expiry and sets the tier to
 * BASIC, both before the selected server is checked.
 */
package app.ui.home

import kotlinx.coroutines.CoroutineScope
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.ServerType
import xyz.belrovia.app.ui.screens.home.HomeViewModel

/** Drops the tier back to BASIC and leaves a connected VIP server. */
internal fun tierExpiryCheck(viewModel: HomeViewModel): suspend CoroutineScope.() -> Unit = {
    val preferences = viewModel.serverRepository
    preferences.setTierExpiry(0L)
    preferences.setTier("BASIC")
    val vpn = viewModel.vpnConnectionManager
    val server: Server? = vpn.selectedServerFlow.value
    if (server?.serverType == ServerType.VIP) {
        // Only a selected VIP server is disconnected, and servers are refreshed afterwards. A null
        // selection or any other type is left alone.
        vpn.disconnect()
        viewModel.refreshServers()
    }
}
