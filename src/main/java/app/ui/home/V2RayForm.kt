/*
 * A Compose form for editing a V2Ray connection config. Every field of the incoming config is
 * copied into its own remembered mutable state holder, and the sections below read and write those
 * holders. Which inputs appear depends on the current sub-protocol, transport network, TLS, Mux
 * and server-override holders. The same holders go to ClipboardImportAction and to LinkImporter,
 * which can fill them from a link, and to SaveV2RayConfigAction, which also gets onChange and the
 * original ray. A boolean holder controls whether the link-import dialog is shown, and the
 * dialog's text field feeds LinkImporter.
 */
@file:JvmName("FormControlsKt")
@file:JvmMultifileClass

package app.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors
import xyz.belrovia.app.domain.model.ProtocolConfig
import xyz.belrovia.app.domain.model.SsMethod
import xyz.belrovia.app.domain.model.V2RayNetwork
import xyz.belrovia.app.domain.model.V2RaySubProtocol

/**
 * The ray argument only seeds the state holders on first composition. Edits stay local until the
 * save action runs with onChange.
 */
@Composable
fun V2RayForm(ray: ProtocolConfig.V2Ray, onChange: (ProtocolConfig) -> Unit) {
    // Collect individual fields of V2Ray
    val address = remember { mutableStateOf(ray.address) }
    // Numeric fields such as port are stored as strings so the text fields can hold partial or
    // empty input; converting them back is left to the save action.
    val port = remember { mutableStateOf(ray.port.toString()) }
    val uuid = remember { mutableStateOf(ray.uuid) }
    val alterId = remember { mutableStateOf(ray.alterId.toString()) }
    val security = remember { mutableStateOf(ray.security) }
    val network = remember { mutableStateOf(ray.network) }
    val wsPath = remember { mutableStateOf(ray.wsPath) }
    val wsHost = remember { mutableStateOf(ray.wsHost) }
    val tlsEnabled = remember { mutableStateOf(ray.tlsEnabled) }
    val allowInsecure = remember { mutableStateOf(ray.allowInsecure) }
    val sni = remember { mutableStateOf(ray.sni) }
    val subProtocol = remember { mutableStateOf(ray.subProtocol) }
    val wgPrivateKey = remember { mutableStateOf(ray.wgPrivateKey) }
    val wgPublicKey = remember { mutableStateOf(ray.wgPublicKey) }
    val wgPresharedKey = remember { mutableStateOf(ray.wgPresharedKey) }
    val wgMtu = remember { mutableStateOf(ray.wgMtu.toString()) }
    val wgReserved = remember { mutableStateOf(ray.wgReserved) }
    val ssMethod = remember { mutableStateOf(ray.ssMethod) }
    val ssPassword = remember { mutableStateOf(ray.ssPassword) }
    val hostType = remember { mutableStateOf(ray.v2rayHostType) }
    val enableMux = remember { mutableStateOf(ray.enableMux) }
    val muxConcurrency = remember { mutableStateOf(ray.muxConcurrency.toString()) }
    // Most holders use remember with no key, so they keep user edits across recompositions. If a
    // different ray is passed in later, these holders still show the values from the first ray.
    val muxXudp = remember {
        mutableStateOf(
            ray.muxXudpConcurrency.toString()
        )
    }
    val handleQuic = remember { mutableStateOf(ray.handleQuic.toString()) }
    val overrideServer = remember { mutableStateOf(ray.overrideServer) }
    val overrideHost = remember { mutableStateOf(ray.overrideHost) }
    val overridePort = remember { mutableStateOf(ray.overridePort.toString()) }
    val overridePassword = remember { mutableStateOf(ray.overridePassword) }

    val customDns = remember(ray) { ray.customDns.split(",") }
    val dns1 = remember(ray) { mutableStateOf(customDns.getOrNull(0) ?: "") }
    val dns2 = remember(ray) { mutableStateOf(customDns.getOrNull(1) ?: "") }

    // Controls whether the import AlertDialog at the end is shown. It is passed to both import
    // actions and to DialogStateAction.
    val showSection = remember { mutableStateOf(false) }
    // Holds the link text typed into the import dialog, not a display name. LinkImporter
    // receives it.
    val remarks = remember { mutableStateOf("") }

    // The Android context is passed to the import and save actions created below.
    val context = LocalContext.current

    SetupSection("V2Ray Link Helper") {
        // ClipboardImportAction gets the holders directly rather than their values, so it can
        // overwrite them and trigger recomposition of the whole form.
        Button(
            onClick = ClipboardImportAction(
                context,
                subProtocol,
                address,
                port,
                uuid,
                alterId,
                network,
                wsPath,
                wsHost,
                tlsEnabled,
                sni,
                wgPrivateKey,
                wgPublicKey,
                wgPresharedKey,
                wgMtu,
                wgReserved,
                ssPassword,
                ssMethod,
                overrideServer,
                overrideHost,
                overridePort,
                overridePassword,
                remarks,
                showSection
            ),
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = ButtonColors.accentColor),
            content = ConfigActions.importLinksButton
        )
    }

    SetupSection("V2Ray Sub-Protocol & Host Type") {
        Text("Sub-Protocol", modifier = Modifier.padding(start = 4.dp, top = 2.dp, end = 4.dp, bottom = 2.dp), color = ButtonColors.contentColor, style = MaterialTheme.typography.bodySmall)
        val subProtocols= V2RaySubProtocol.entries.map { it.label }
        // This uses the enum ordinal as the list index, which only works because the label list is
        // built from V2RaySubProtocol.entries in the same order.
        val selectedIndex = subProtocol.value.ordinal
        choiceList(subProtocols, selectedIndex) { index ->
            subProtocol.value = V2RaySubProtocol.entries[index]
        }
        val hostTypes = listOf("NORMAL", "CDN", "GCP")
        // If the stored host type is not one of the three strings, indexOf returns -1 and the list
        // shows NORMAL as selected. hostType keeps its old value until the user picks an entry.
        val hostTypeIndex = hostTypes.indexOf(hostType.value).coerceAtLeast(0)
        Text("V2Ray Host Type", modifier = Modifier.padding(start = 4.dp, top = 2.dp, end = 4.dp, bottom = 2.dp), color = ButtonColors.contentColor, style = MaterialTheme.typography.bodySmall)
        choiceList(hostTypes, hostTypeIndex) { index ->
            hostType.value = hostTypes[index]
        }
    }

    SetupSection("V2Ray Server") {
        toggleRow(
            title = "Override Remote V2Ray Server",
            subtitle = if (overrideServer.value)
                "Direct connection to custom V2Ray server & credentials"
            else "Using active server from server list",
            checked = overrideServer.value,
            onCheckedChange = { overrideServer.value = it }
        )
        
        // While override is on, only the override host and port fields are edited, plus
        // credentials for VMess, VLESS and Trojan. While it is off, only the custom port is shown.
        // The hidden holders keep their values either way.
        if (overrideServer.value) {
            labeledTextField(
                label = "V2Ray Address / Host",
                value = overrideHost.value,
                placeholder = "e.g. 1.2.3.4 or v2ray.example.com",
                onValueChange = { overrideHost.value = it }
            )
            labeledTextField(
                label = "V2Ray Port",
                value = overridePort.value,
                keyboardType = KeyboardType.Number,
                onValueChange = { overridePort.value = it }
            )

            // Shadowsocks and WireGuard credentials are not here. They are shown in their own
            // blocks below whether or not override is on.
            if (subProtocol.value == V2RaySubProtocol.VMESS || subProtocol.value == V2RaySubProtocol.VLESS || subProtocol.value == V2RaySubProtocol.TROJAN) {
                val pwdLabel = when (subProtocol.value) {
                    V2RaySubProtocol.VMESS, V2RaySubProtocol.VLESS -> "UUID / User ID"
                    V2RaySubProtocol.TROJAN -> "Password"
                    else -> "UUID / Password"
                }
                // The uuid holder also serves as the Trojan password, so switching between Trojan
                // and VMess/VLESS keeps the same text under a different label.
                val pwdHint = if (subProtocol.value == V2RaySubProtocol.TROJAN) "trojan password" else "xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx"
                labeledTextField(
                    label = pwdLabel,
                    value = uuid.value,
                    placeholder = pwdHint,
                    onValueChange = { uuid.value = it }
                )
                // Alter ID and the security cipher only apply to VMess, so they are hidden for
                // VLESS and Trojan.
                if (subProtocol.value == V2RaySubProtocol.VMESS) {
                    labeledTextField(
                        label = "Alter ID",
                        value = alterId.value,
                        keyboardType = KeyboardType.Number,
                        onValueChange = { alterId.value = it }
                    )
                    val securityOptions = listOf("auto", "aes-128-gcm", "chacha20-poly1305", "none", "zero")
                    // A security value outside the list, or an empty one, shows "auto" as selected
                    // without changing the stored value.
                    val secIndex = securityOptions.indexOf(security.value).coerceAtLeast(0)
                    IndexDropdown(
                        label = "Security Cipher",
                        options = securityOptions,
                        selected = secIndex,
                        onSelect = { security.value = securityOptions[it] }
                    )
                }
            }
        } else {
            // A stored port of "0" is shown as an empty field, so the placeholder is visible. The
            // placeholder follows the TLS toggle: "Default: 443" with TLS and "Default: 80"
            // without. Typing replaces the stored string directly.
            labeledTextField(
                label = "Custom Port (optional)",
                value = if (port.value == "0") "" else port.value,
                keyboardType = KeyboardType.Number,
                placeholder = "Default: " + if (tlsEnabled.value) "443" else "80",
                onValueChange = { port.value = it }
            )
        }

        if (subProtocol.value == V2RaySubProtocol.SHADOWSOCKS) {
            Text("Shadowsocks Credentials", modifier = Modifier.padding(top = 8.dp, bottom = 4.dp), color = ButtonColors.errorColor, style = MaterialTheme.typography.titleSmall)
            labeledTextField(
                label = "Password",
                value = ssPassword.value,
                placeholder = "Enter shadowsocks password",
                onValueChange = { ssPassword.value = it }
            )
            val methods = SsMethod.entries.map { it.label }
            // An ssMethod not found in the entries gives -1, which is raised to index 0, so the
            // first method is shown until the user picks one.
            val methodIndex = SsMethod.entries.indexOf(ssMethod.value).coerceAtLeast(0)
            IndexDropdown(
                label = "Encryption Method",
                options = methods,
                selected = methodIndex,
                onSelect = { ssMethod.value = SsMethod.entries[it] }
            )
        }

        // WireGuard fields are stored as plain strings, including MTU and reserved bytes. The
        // placeholder accepts "0,0,0" or "[0,0,0]", and any parsing is left to the save action.
        if (subProtocol.value == V2RaySubProtocol.WIREGUARD) {
            Text("WireGuard Credentials", modifier = Modifier.padding(top = 8.dp, bottom = 4.dp), color = ButtonColors.errorColor, style = MaterialTheme.typography.titleSmall)
            labeledTextField(
                label = "Private Key",
                value = wgPrivateKey.value,
                onValueChange = { wgPrivateKey.value = it }
            )
            labeledTextField(
                label = "Peer Public Key",
                value = wgPublicKey.value,
                onValueChange = { wgPublicKey.value = it }
            )
            labeledTextField(
                label = "Preshared Key (optional)",
                value = wgPresharedKey.value,
                onValueChange = { wgPresharedKey.value = it }
            )
            labeledTextField(
                label = "MTU",
                value = wgMtu.value,
                keyboardType = KeyboardType.Number,
                onValueChange = { wgMtu.value = it }
            )
            labeledTextField(
                label = "Reserved Bytes (optional)",
                value = wgReserved.value,
                placeholder = "e.g. 0,0,0 or [0,0,0]",
                onValueChange = { wgReserved.value = it }
            )
        }
    }

    SetupSection("Transport & V2Ray Host") {
        val networks = V2RayNetwork.entries.map { it.name }
        // Like the sub-protocol list, the ordinal matches the index because the names come from
        // V2RayNetwork.entries in enum order.
        val netIndex = network.value.ordinal
        choiceList(networks, netIndex) { index ->
            network.value = V2RayNetwork.entries[index]
        }

        // The host field is shown for every transport, while the path field below is shown only
        // for some of them.
        labeledTextField(
            label = "V2Ray Host / Bug Host",
            value = wsHost.value,
            placeholder = "e.g. cdn.example.com or bug.domain.com",
            onValueChange = { wsHost.value = it }
        )

        // Dynamic details based on transport
        val needsPath = network.value == V2RayNetwork.WS || network.value == V2RayNetwork.GRPC || network.value == V2RayNetwork.HTTP || network.value == V2RayNetwork.XHTTP
        // For transports outside WS, gRPC, HTTP and XHTTP, the path field is hidden, but wsPath
        // keeps its value and is still passed to the save action.
        if (needsPath) {
            val pathLabel = when (network.value) {
                V2RayNetwork.WS -> "WebSocket Path"
                V2RayNetwork.GRPC -> "gRPC Service Name"
                V2RayNetwork.HTTP -> "HTTP Path"
                V2RayNetwork.XHTTP -> "XHTTP Path"
                else -> "Path"
            }
            // For gRPC the same wsPath holder stores a service name, so the hint switches to a
            // dotted service-name example instead of "/".
            val pathHint = if (network.value == V2RayNetwork.GRPC) "sampleapp.grpc.ServiceName" else "/"
            labeledTextField(
                label = pathLabel,
                value = wsPath.value,
                placeholder = pathHint,
                onValueChange = { wsPath.value = it }
            )
        }
    }

    SetupSection("TLS Settings") {
        toggleRow(
            title = "Enable TLS",
            subtitle = "Encrypt transport layer (TLS)",
            checked = tlsEnabled.value,
            onCheckedChange = { tlsEnabled.value = it }
        )
        // Turning TLS off hides SNI and Allow Insecure but does not clear them. They are still
        // passed to the save action.
        if (tlsEnabled.value) {
            labeledTextField(
                label = "SNI (Server Name)",
                value = sni.value,
                placeholder = "e.g. example.com",
                onValueChange = { sni.value = it }
            )
            toggleRow(
                title = "Allow Insecure",
                subtitle = "Ignore certificate verification errors",
                checked = allowInsecure.value,
                onCheckedChange = { allowInsecure.value = it }
            )
        }
    }

    SetupSection("Mux & QUIC Settings") {
        toggleRow(
            title = "Enable Mux (Multiplexing)",
            subtitle = "Multiplex multiple TCP connections over a single stream",
            checked = enableMux.value,
            onCheckedChange = { enableMux.value = it }
        )
        // Both concurrency fields are only editable while Mux is on. The "Default" placeholders
        // are display text only; an empty field stays an empty string.
        if (enableMux.value) {
            labeledTextField(
                label = "Mux Concurrency",
                value = muxConcurrency.value,
                placeholder = "Default: 8",
                keyboardType = KeyboardType.Number,
                onValueChange = { muxConcurrency.value = it }
            )
            labeledTextField(
                label = "Mux XUDP Concurrency",
                value = muxXudp.value,
                placeholder = "Default: 16",
                keyboardType = KeyboardType.Number,
                onValueChange = { muxXudp.value = it }
            )
        }
        val quicOptions = listOf("Auto (0)", "Drop (1)", "Reject (2)")
        // A stored "1" selects Drop. An out-of-range "5" is clamped to index 2 (Reject). A
        // non-numeric value selects Auto. handleQuic itself changes only when the user taps an
        // entry.
        val quicIndex = handleQuic.value.toIntOrNull()?.coerceIn(0, 2) ?: 0
        Text("Handle QUIC Traffic", modifier = Modifier.padding(start = 4.dp, top = 2.dp, end = 4.dp, bottom = 2.dp), color = ButtonColors.contentColor, style = MaterialTheme.typography.bodySmall)
        // The chosen index is stored as its string form, so the value is always "0", "1" or "2"
        // after a tap.
        choiceList(quicOptions, quicIndex) { handleQuic.value = it.toString() }
    }

    // Custom DNS servers
    dnsSection(
        dns1 = dns1.value,
        dns2 = dns2.value,
        onDns1Change = { v -> dns1.value = v },
        onDns2Change = { v -> dns2.value = v }
    )

    // The save action receives every holder plus the original ray and onChange. The order of
    // arguments here must match the action's parameter order, which differs from the import
    // actions' order.
    CloseButton(
        SaveV2RayConfigAction(
            context,
            onChange,
            ray,
            overrideServer,
            overrideHost,
            overridePort,
            subProtocol,
            wgPrivateKey,
            wgPublicKey,
            wgMtu,
            ssPassword,
            uuid,
            address,
            port,
            alterId,
            security,
            network,
            wsPath,
            wsHost,
            tlsEnabled,
            allowInsecure,
            sni,
            wgPresharedKey,
            wgReserved,
            hostType,
            enableMux,
            muxConcurrency,
            muxXudp,
            handleQuic,
            overridePassword,
            ssMethod,
            dns1,
            dns2
        )
    )

    // The dialog stays in composition only while showSection is true. The import actions are
    // handed showSection, so they can open or close it.
    if (showSection.value) {
        // Outside taps and the Cancel button use the same DialogStateAction on showSection. Text
        // typed into remarks is not cleared here when the dialog closes.
        AlertDialog(
            onDismissRequest = DialogStateAction(4, showSection),
            confirmButton = {
                TextButton(
                    onClick = LinkImporter(
                        context,
                        remarks,
                        subProtocol,
                        address,
                        port,
                        uuid,
                        alterId,
                        security,
                        network,
                        wsPath,
                        wsHost,
                        tlsEnabled,
                        allowInsecure,
                        sni,
                        wgPrivateKey,
                        wgPublicKey,
                        wgPresharedKey,
                        wgMtu,
                        wgReserved,
                        ssPassword,
                        ssMethod,
                        overrideServer,
                        overrideHost,
                        overridePort,
                        overridePassword,
                        showSection
                    )
                ) { Text("Import Now") }
            },
            dismissButton = { TextButton(onClick = DialogStateAction(4, showSection)) { Text("Cancel") } },
            title = ConfigActions.importV2RayButton,
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The confirm button's LinkImporter reads the pasted link from remarks and is
                    // given the form's holders, so it can fill them from the link.
                    Text(
                        "Paste a VMess, VLESS, Trojan, Shadowsocks, or WireGuard link below:",
                        color = ButtonColors.contentColor,
                        style = MaterialTheme.typography.bodySmall
                    )
                    // The field edits remarks, the same holder LinkImporter reads when the
                    // confirm button is pressed.
                    OutlinedTextField(
                        value = remarks.value,
                        onValueChange = { remarks.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = ConfigActions.exampleLinksText,
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = ButtonColors.errorColor,
                            unfocusedTextColor = ButtonColors.errorColor,
                            focusedBorderColor = ButtonColors.accentColor,
                            unfocusedBorderColor = ButtonColors.secondaryColor
                        )
                    )
                }
            },
            containerColor = ButtonColors.surfaceColor
        )
    }
}
