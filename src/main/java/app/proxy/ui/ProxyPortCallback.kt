package app.proxy.ui

/** The port row's copy button: hands the port and the label "Proxy Port" to the copy action. */
class ProxyPortCallback(
    private val onPortChanged: (String, String) -> Unit,
    private val port: Int,
) : () -> Unit {
    override fun invoke() {
        onPortChanged(port.toString(), "Proxy Port")
    }
}
