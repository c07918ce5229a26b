/*
 * Save handler for the V2Ray settings form. Its checks run in order, and the first failing one
 * shows a toast and returns without saving. When every check passes, it builds a copy of
 * baseConfig from all the form states and hands it to onSave.
 */
package app.ui.home

import android.content.Context
import androidx.compose.runtime.MutableState
import app.toast.ToastManager
import xyz.belrovia.app.domain.model.ProtocolConfig
import xyz.belrovia.app.domain.model.SsMethod
import xyz.belrovia.app.domain.model.V2RayNetwork
import xyz.belrovia.app.domain.model.V2RaySubProtocol

class SaveV2RayConfigAction(
    val context: Context,
    val onSave: (ProtocolConfig.V2Ray) -> Unit,
    val baseConfig: ProtocolConfig.V2Ray,
    val enabled: MutableState<Boolean>,
    val serverAddress: MutableState<String>,
    val serverPort: MutableState<String>,
    val protocol: MutableState<V2RaySubProtocol>,
    val privateKey: MutableState<String>,
    val publicKey: MutableState<String>,
    val mtu: MutableState<String>,
    val password: MutableState<String>,
    val uuid: MutableState<String>,
    val tlsServerName: MutableState<String>,
    val connectionLimit: MutableState<String>,
    val alterId: MutableState<String>,
    val path: MutableState<String>,
    val network: MutableState<V2RayNetwork>,
    val headerType: MutableState<String>,
    val host: MutableState<String>,
    val allowInsecure: MutableState<Boolean>,
    val useMux: MutableState<Boolean>,
    val fingerprint: MutableState<String>,
    val reserved: MutableState<String>,
    val serviceName: MutableState<String>,
    val streamSecurity: MutableState<String>,
    val multiplexEnabled: MutableState<Boolean>,
    val retries: MutableState<String>,
    val fragmentCount: MutableState<String>,
    val keepAlive: MutableState<String>,
    val remark: MutableState<String>,
    val ssMethod: MutableState<SsMethod>,
    val dnsServerPrimary: MutableState<String>,
    val dnsServerSecondary: MutableState<String>,
) : () -> Unit {

    override fun invoke() {
        // Address and port are checked only when the config is enabled; a disabled config can be
        // saved with a blank address and port 0.
        if (enabled.value) {
            if (serverAddress.value.isBlank()) {
                ToastManager.show(context, "Enter server address", true)
                return
            }
            val port = serverPort.value.toIntOrNull()
            // "443" passes; "0", "70000" and "abc" fail (non-numeric input parses to null).
            if (port == null || port !in 1..65535) {
                ToastManager.show(context, "Enter valid port", true)
                return
            }
        }
        // WireGuard keys and MTU are checked whether or not the config is enabled.
        if (protocol.value == V2RaySubProtocol.WIREGUARD) {
            if (privateKey.value.isBlank()) {
                ToastManager.show(context, "Enter private key", true)
                return
            }
            if (publicKey.value.isBlank()) {
                ToastManager.show(context, "Enter public key", true)
                return
            }
            val mtuValue = mtu.value.toIntOrNull()
            // "1420" passes and "1600" fails; a blank MTU fails here even though the copy below
            // would default it to 1420.
            if (mtuValue == null || mtuValue !in 576..1500) {
                ToastManager.show(context, "Invalid MTU", true)
                return
            }
        } else if (protocol.value == V2RaySubProtocol.SHADOWSOCKS) {
            // Shadowsocks requires a password only when enabled.
            if (enabled.value && password.value.isBlank()) {
                ToastManager.show(context, "Enter password", true)
                return
            }
        } else if (enabled.value && uuid.value.isBlank()) {
            val label = if (protocol.value == V2RaySubProtocol.TROJAN) "Password" else "UUID / User ID"
            ToastManager.show(context, label + " empty", true)
            return
        }
        // Both DNS servers trimmed, blank ones dropped, joined with commas.
        val dnsServers = listOf(dnsServerPrimary.value.trim(), dnsServerSecondary.value.trim())
            .filter { !it.isBlank() }
            .joinToString(",")
        // Arguments are positional up to customTweakName, so their order must match the parameter
        // order of the V2Ray copy function. A reordered field of the same type would take the
        // wrong value without a compile error. Unparsable numbers fall back to 0 for the limit,
        // alterId, keepAlive and port, to 1420 for the MTU, to 8 for retries and to 16 for the
        // fragment count.
        val config = baseConfig.copy(
            tlsServerName.value,
            connectionLimit.value.toIntOrNull() ?: 0,
            uuid.value,
            alterId.value.toIntOrNull() ?: 0,
            path.value,
            network.value,
            headerType.value,
            host.value,
            allowInsecure.value,
            fingerprint.value,
            protocol.value,
            dnsServers,
            privateKey.value,
            publicKey.value,
            reserved.value,
            mtu.value.toIntOrNull() ?: 1420,
            serviceName.value,
            useMux.value,
            multiplexEnabled.value,
            retries.value.toIntOrNull() ?: 8,
            fragmentCount.value.toIntOrNull() ?: 16,
            keepAlive.value.toIntOrNull() ?: 0,
            streamSecurity.value,
            ssMethod.value,
            password.value,
            enabled.value,
            serverAddress.value,
            serverPort.value.toIntOrNull() ?: 0,
            customTweakName = remark.value,
        )
        // Reached only after every applicable check above has passed.
        onSave.invoke(config)
    }
}
