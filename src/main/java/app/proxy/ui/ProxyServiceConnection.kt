/*
 * Mirrors a bound proxy service into three Compose states: connecting fills the control, the
 * running flag and, when running, the port, while disconnecting clears the control and marks the
 * proxy stopped.
 */
package app.proxy.ui

import androidx.compose.runtime.MutableState
import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import xyz.belrovia.app.tether.ProxyControl

class ProxyServiceConnection(private val proxyControl: MutableState<ProxyControl?>, private val isRunning: MutableState<Boolean>, private val proxyPort: MutableState<Int>) : ServiceConnection {

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // A local binder yields its own interface directly; a remote one is wrapped in a stub
            // proxy, and a null binder leaves the control null.
            proxyControl.value = service?.let { b ->
                b.queryLocalInterface("teamsdk.pro.wifi.ui.IProxyControl") as? ProxyControl
                    ?: ProxyControl.Stub.Proxy().apply { binder = b }
            }
            try {
                isRunning.value = proxyControl.value?.isRunning() ?: false
                if (isRunning.value) {
                    proxyPort.value = proxyControl.value?.getPort() ?: 10809
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            proxyControl.value = null
            isRunning.value = false
        }

}
