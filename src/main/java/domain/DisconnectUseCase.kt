package domain

import xyz.belrovia.app.tunnel.manager.VpnConnectionManager

/**
 * Ends the current tunnel session through [VpnConnectionManager.disconnect].
 */
class DisconnectUseCase(private val vpnConnectionManager: VpnConnectionManager) {
    suspend operator fun invoke() = vpnConnectionManager.disconnect()
}
