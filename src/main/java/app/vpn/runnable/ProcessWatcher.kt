/*
 * Runs one of two actions, picked by the type code. One waits for a process to end and then asks
 * the VPN service to reconnect. The other adds a lifecycle observer that links the back dispatcher
 * to the activity's platform back dispatcher. Target and extra must have the matching types, or
 * the casts throw.
 */
package app.vpn.runnable

import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.logging.AppLogTree
import app.logging.LogCategory
import xyz.belrovia.app.domain.model.ConnectionState
import xyz.belrovia.app.tunnel.service.VpnTunnelService

/** Specialized Runnable implementations replacing anonymous Runnable{} classes */
internal class ProcessWatcher(private val type: Int, private val target: Any, private val extra: Any)
    : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val proc = target as Process
                val svc = extra as VpnTunnelService
                try {
                    // Blocks with no timeout; an interrupt lands in the catch below and skips the
                    // reconnect check.
                    proc.waitFor()
                    // Reconnects only when the exit was not requested, no disconnect is underway
                    // and the state still reads Connected.
                    if (!svc.intentionalDisconnect && !svc.disconnecting &&
                        svc.connectionManager.connectionState.value is ConnectionState.Connected) {
                        AppLogTree.log(LogCategory.DNS, "DNSTT process exited unexpectedly while connected", 5)
                        svc.attemptReconnect("DNSTT", "Process terminated")
                    }
                } catch (_: Exception) {}
            }
            else -> {
                val activity = target as ComponentActivity
                val dispatcher = extra as OnBackPressedDispatcher
                activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
                        dispatcher.setOnBackInvokedDispatcher(activity.onBackInvokedDispatcher)
                    }
                })
            }
        }
    }
}
