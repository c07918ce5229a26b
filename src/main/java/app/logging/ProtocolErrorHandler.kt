/*
 * Ignores the protocol and reason and only sets the owner's reconnecting flag.
 */
package app.logging

class ProtocolErrorHandler(
    private val owner: VpnReconnectionManager,
) : Function2<String, String, Unit> {
    override fun invoke(protocol: String, reason: String) {
        owner.reconnecting = true
    }
}
