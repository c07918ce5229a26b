/*
 * Works out the plan again from the first value of the estimated-time flow, then disconnects the
 * VPN if the selected server is a PRO server.
 */
package app.ui.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import xyz.belrovia.app.domain.model.ServerType
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class LogoutProCoroutine(
    val viewModel: HomeViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val start = System.currentTimeMillis()
        val expiry = viewModel.serverRepository.flowWithInternetPlanEstimatedTime.first()
        // Only a value strictly later than the current clock gives VIP; a value equal to the clock
        // or earlier gives BASIC.
        val source = if (expiry > start) "VIP" else "BASIC"
        viewModel.authRepository.setPlan(source)
        val vpnManager = viewModel.vpnConnectionManager
        val connected = vpnManager.selectedServer.value
        if (connected?.serverType == ServerType.PRO) {
            vpnManager.disconnect()
        }
    }
}
