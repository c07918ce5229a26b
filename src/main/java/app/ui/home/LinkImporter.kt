/*
 * Parses the text in linkInput as a share link. On success it copies the parsed fields into the
 * form states, marks the import ready, clears the input and shows a confirmation toast. On failure
 * it shows only an error toast, and every state keeps its value, including the entered link.
 */
package app.ui.home

import android.content.Context
import androidx.compose.runtime.MutableState
import app.toast.ToastManager
import xyz.belrovia.app.domain.model.SsMethod
import xyz.belrovia.app.domain.model.V2RayNetwork
import xyz.belrovia.app.domain.model.V2RaySubProtocol

class LinkImporter(
    private val context: Context,
    private val linkInput: MutableState<String>,
    private val protocol: MutableState<V2RaySubProtocol>,
    private val name: MutableState<String>,
    private val port: MutableState<String>,
    private val address: MutableState<String>,
    private val alterId: MutableState<String>,
    private val encryption: MutableState<String>,
    private val network: MutableState<V2RayNetwork>,
    private val path: MutableState<String>,
    private val hostHeader: MutableState<String>,
    private val tlsEnabled: MutableState<Boolean>,
    private val allowInsecure: MutableState<Boolean>,
    private val serverName: MutableState<String>,
    private val alpn: MutableState<String>,
    private val spiderX: MutableState<String>,
    private val flow: MutableState<String>,
    private val mode: MutableState<String>,
    private val extra: MutableState<String>,
    private val remarks: MutableState<String>,
    private val cipher: MutableState<SsMethod>,
    private val importReady: MutableState<Boolean>,
    private val label: MutableState<String>,
    private val portCopy: MutableState<String>,
    private val displayName: MutableState<String>,
    private val pending: MutableState<Boolean>,
) : () -> Unit {
    override operator fun invoke() {
        val parsed = parseShareLink(linkInput.value)


        // All state writes happen inside this branch, so a failed parse changes nothing.
        if (parsed != null) {
            protocol.value = parsed.subProtocol
            name.value = parsed.address
            // Numeric fields are stored as text for the form, e.g. port 443 becomes "443". alterId
            // and MTU are handled the same way.
            port.value = parsed.port.toString()
            address.value = parsed.uuid
            alterId.value = parsed.alterId.toString()
            // Only VMESS can carry a value other than "auto", and only when the uuid is literally
            // "none" or "auto". A uuid of "none" gives "none", any other uuid gives "auto", and
            // every other protocol gets "auto".
            encryption.value = when (parsed.subProtocol) {
                V2RaySubProtocol.VMESS -> parsed.uuid.takeIf { it == "none" || it == "auto" } ?: "auto"
                else -> "auto"
            }
            network.value = parsed.network
            path.value = parsed.wsPath
            hostHeader.value = parsed.wsHost
            tlsEnabled.value = parsed.tlsEnabled
            allowInsecure.value = parsed.allowInsecure
            serverName.value = parsed.sni
            alpn.value = parsed.wgPrivateKey
            spiderX.value = parsed.wgPublicKey
            flow.value = parsed.wgPresharedKey
            mode.value = parsed.wgMtu.toString()
            extra.value = parsed.wgReserved
            remarks.value = parsed.ssPassword
            cipher.value = parsed.ssMethod
            importReady.value = true
            label.value = parsed.address
            portCopy.value = parsed.port.toString()
            // A blank uuid (empty or whitespace only) falls back to the Shadowsocks password for
            // the display name.
            displayName.value = parsed.uuid.ifBlank { parsed.ssPassword }
            pending.value = false
            // The input is cleared only after a successful import, so an invalid link stays in the
            // field for editing.
            linkInput.value = ""

            ToastManager.show(context, "Link imported")

        } else {
            ToastManager.show(context, "Invalid link format", true)
        }
    }
}
