/*
 * Runs one of two unrelated actions behind a single Function1, chosen by the kind given at
 * construction, with target and callback cast to the types that branch needs. Kind 0 handles an
 * SSH error message: it clears the handler's running flag and completes a pending Boolean deferred
 * with false. It asks the tunnel service to reconnect only if the handler had been running, was
 * not stopping, and the state is Connected. Any other kind styles a native ad view.
 */
package app.vpn.actions

import app.ads.styleNativeAdView
import app.logging.AppLogTree
import app.logging.LogCategory
import app.theme.AppThemeMode
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import kotlinx.coroutines.CompletableDeferred
import xyz.belrovia.app.domain.model.ConnectionState
import xyz.belrovia.app.tunnel.service.VpnTunnelService

class SshCallback(
    private val target: Any?,
    private val kind: Int,
    private val callback: Any?
) : Function1<Any?, Any?> {
    override fun invoke(message: Any?): Any? {
        return when (kind) {
            0 -> {
                val handler = target as SshProtocolHandler
                val errorCont = callback as CompletableDeferred<Boolean>
                val msg = message as String
                AppLogTree.e(LogCategory.CORE, "SSH error: $msg")
                // Read before running is cleared, so the reconnect test below sees the state at
                // the moment of the error.
                val hadRunning = handler.running
                handler.running = false
                if (errorCont.isActive) errorCont.complete(false)
                if (!(hadRunning && !handler.stopping)) Unit
                else {
                    val vpn = VpnTunnelService.instance
                    // A null service, manager, state flow or value, or any state other than
                    // Connected, yields false and skips the reconnect.
                    if (!((vpn?.connectionManager?.connectionState?.value?.let { i -> if (i is ConnectionState.Connected) true else null }) ?: (false))) Unit
                    else VpnTunnelService.instance?.attemptReconnect("SSH", msg)
                }
                Unit
            }
            else -> {
                val view = message as NativeAdView
                val ad = target as NativeAd
                val themeMode = callback as AppThemeMode
                styleNativeAdView(ad, view, themeMode)
                Unit
            }
        }
    }
}
