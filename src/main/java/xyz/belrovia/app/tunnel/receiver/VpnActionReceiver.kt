/*
 * Disconnects the VPN through VpnConnectionManager when its disconnect action arrives; every other
 * action is ignored.
 */
package xyz.belrovia.app.tunnel.receiver

import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import xyz.belrovia.app.tunnel.manager.VpnConnectionManager

/** The Disconnect action of the VPN notifications. */
@AndroidEntryPoint
class VpnActionReceiver : Hilt_VpnActionReceiver() {
    @Inject lateinit var connectionManager: VpnConnectionManager

    override fun onReceive(context: Context, intent: Intent) {
        // The Hilt base class injects connectionManager here, so this call must come first.
        super.onReceive(context, intent)
        if (intent.action != ACTION_VPN_DISCONNECT) return
        // goAsync keeps the broadcast pending after onReceive returns, and finish in the finally
        // block releases it even if disconnect throws.
        val pending = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                connectionManager.disconnect()
            } finally {
                pending.finish()
            }
        }
    }

    companion object {
        const val ACTION_VPN_DISCONNECT = "xyz.belrovia.app.ACTION_VPN_DISCONNECT"
    }
}
