package app.ui.home

import kotlinx.coroutines.flow.first
import xyz.belrovia.app.domain.model.ServerType
import xyz.belrovia.app.ui.screens.home.HomeViewModel

/**
 * Saves the tier as VIP while the stored VIP expiry is after [now], else as BASIC,
 * and disconnects when the current server is a PRO server.
 */
class TierExpiryCheck(private val viewModel: HomeViewModel, private val now: Long) {
    suspend fun run() {
        val expiry = viewModel.serverRepository.vipExpiry.first()
        // An expiry exactly equal to now already counts as BASIC.
        val tier = if (expiry > now) "VIP" else "BASIC"
        viewModel.authRepository.saveTier(tier)

        val vpn = viewModel.vpnConnectionManager
        val selected = vpn.selectedServerFlow.value
        // With no selected server, nothing is disconnected or refreshed.
        if (selected?.serverType == ServerType.PRO) {
            vpn.disconnect()
            viewModel.refreshServers()
        }
    }
}
