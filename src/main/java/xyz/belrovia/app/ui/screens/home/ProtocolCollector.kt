/*
 * Maps each emitted protocol name, upper-cased, to a Protocol constant and stores it as the
 * selected protocol.
 */
package xyz.belrovia.app.ui.screens.home

import kotlinx.coroutines.flow.FlowCollector
import xyz.belrovia.app.domain.model.Protocol

internal class ProtocolCollector(private val model: HomeViewModel) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        try {
            model.selectedProtocol.value = Protocol.valueOf(value!!.uppercase())
        } catch (_: Exception) {
            // A null or unknown name reaches this branch and selects OVPN.
            model.selectedProtocol.value = Protocol.OVPN
        }
    }
}
