package app.proxy.ui

import app.checker.NetworkTool
import app.navigation.ToolNavigator

/**
 * With mode 0, ip is the host and callback receives it. Otherwise ip is a ToolNavigator and
 * callback is passed to it.
 */
class ProxyIpCallback(
    private val ip: Any?,
    private val mode: Int,
    private val callback: Any?
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                val host = ip as String?
                val invoke = (if (host == "0.0.0.0") "192.168.43.1" else host)
                (callback as (String?, String) -> Unit).invoke(
                    invoke,
                    "Proxy IP"
                )
            }
            else -> (ip as ToolNavigator).invoke(callback as NetworkTool, null)
        }
    }
}
