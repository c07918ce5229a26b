package app.ui.home

import xyz.belrovia.app.domain.model.Protocol

/** Click action of a protocol card's gear: hands the card's protocol to [callback]. */
class ExitOrClearAction(val callback: (Protocol) -> Unit, val kind: Int, val protocol: Protocol) : () -> Unit {
    override fun invoke() {
        callback(protocol)
    }
}
