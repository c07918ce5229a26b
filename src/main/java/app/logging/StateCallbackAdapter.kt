package app.logging

/** Adapter forwarding protocol and reason to VpnReconnectionManager's tunnel-error handler. */
class StateCallbackAdapter(private val listener: VpnReconnectionManager) : (String, String) -> Unit {
    /**
     * Both arguments are passed through in the same order: protocol first, then reason.
     */
    override fun invoke(protocol: String, reason: String) {
        listener.onTunnelError(protocol, reason)
    }
}
