/*
 * Builds a Compose form for editing an OpenVPN protocol config and returns the edited copy through
 * a callback. Each config field is copied into its own remembered state when the composable first
 * enters composition. User edits change only that local state. Nothing reaches the caller until
 * the close button calls onChange with a current.copy built from those states. The tunnel mode,
 * protocol and a few toggles decide on each recomposition which sections appear, but hidden fields
 * keep their values and are still saved.
 */
@file:JvmName("FormControlsKt")
@file:JvmMultifileClass

package app.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.KeyboardType
import xyz.belrovia.app.domain.model.ProtocolConfig
import xyz.belrovia.app.domain.model.TunnelMode

// OpenVPN settings form: each field is kept in remembered state, the sections shown depend on
// the tunnel mode, and the save action passes the edited config to onChange.
@Composable
fun openVpnSettings(current: ProtocolConfig.OpenVpn, onChange: (ProtocolConfig) -> Unit) {
    // Plain remember has no key, so if a different current is passed later, these states keep
    // their earlier values and the user's edits instead of re-reading it.
    var host by remember { mutableStateOf(current.host) }
    var port by remember { mutableStateOf(current.port.toString()) }
    var username by remember { mutableStateOf(current.username) }
    var password by remember { mutableStateOf(current.password) }
    var configText by remember { mutableStateOf(current.configText) }
    var tunnelMode by remember { mutableStateOf(current.tunnelMode) }
    var customDns = remember(current) {  current.customDns.split(",") }


    // Unlike the other fields, the two DNS states are keyed on current, so passing a new config
    // resets them while the other fields keep their edits.
    var dns1 by remember(current) { mutableStateOf(customDns.getOrElse(0) { "" }) }
    var dns2 by remember(current) { mutableStateOf(customDns.getOrElse(1) { "" }) }

    // A blank stored payload is replaced by a two-line header template with a [host] token, so
    // saving without touching the field stores the template instead of the blank value.
    var payload by remember {
        mutableStateOf(
            if (current.payload.isBlank())
                "http-proxy-option CUSTOM-HEADER Host: [host]\nhttp-proxy-option CUSTOM-HEADER X-Online-Host: [host]"
            else current.payload
        )
    }
    var sslPayload by remember { mutableStateOf(current.sslPayload) }
    var proxyHost by remember { mutableStateOf(current.proxyHost) }
    // Ports are held as text so the fields can show partial or invalid input; they are parsed back
    // to Int only on save.
    var proxyPort by remember { mutableStateOf(current.proxyPort.toString()) }
    var sni by remember { mutableStateOf(current.sni) }
    var wsPath by remember { mutableStateOf(current.wsPath) }
    var wsHost by remember { mutableStateOf(current.wsHost) }
    var useSsl by remember { mutableStateOf(current.useSsl) }
    var dnsttNameserver by remember { mutableStateOf(current.dnsttNameserver) }
    var dnsttDomain by remember { mutableStateOf(current.dnsttDomain) }
    var dnsttPublicKey by remember { mutableStateOf(current.dnsttPublicKey) }
    var serverHostType by remember { mutableStateOf(current.serverHostType) }

    var overrideServer by remember { mutableStateOf(current.overrideServer) }
    var overrideHost by remember { mutableStateOf(current.overrideHost) }
    var overridePort by remember { mutableStateOf(current.overridePort.toString()) }
    var overrideUsername by remember { mutableStateOf(current.overrideUsername) }
    var overridePassword by remember { mutableStateOf(current.overridePassword) }

    // A null tweak name or description shows as an empty string. Neither value is passed into copy
    // on save, so the config keeps its original values for both.
    var customTweakName by remember { mutableStateOf(current.customTweakName ?: "") }
    var customTweakDescription by remember { mutableStateOf(current.customTweakDescription ?: "") }


    var useCustomCert by remember { mutableStateOf(current.useCustomCert) }
    var customCert by remember { mutableStateOf(current.customCert) }
    // certIndex holds the pick from CertificateIndexPicker and is saved only while the
    // custom-certificate toggle is off.
    var certIndex by remember { mutableStateOf(current.certIndex) }
    var proto by remember { mutableStateOf(current.proto) }

    SetupSection("Tunnel Mode") {
        val modeNames = TunnelMode.entries.map { it.displayName }
        // The selected index is the mode's ordinal, and the callback maps it back through
        // TunnelMode.entries, so the display list must keep the enum's entry order.
        choiceList(options = modeNames, selectedIndex = tunnelMode.ordinal) { tunnelMode = TunnelMode.entries[it] }
    }

    if (tunnelMode == TunnelMode.DIRECT) {
        SetupSection("Protocol") {
            val protoOptions = listOf("TCP", "UDP")
            // Any stored value other than "udp", in any case, shows as TCP. Picking an option
            // stores its lower-case name, "tcp" or "udp".
            val currentProtoIndex = if (proto.lowercase() == "udp") 1 else 0
            choiceList(
                options = protoOptions,
                selectedIndex = currentProtoIndex,
                onSelect = { proto = protoOptions[it].lowercase() }
            )
        }
    }

    val typeOptions = listOf("IP", "WS", "HTTP", "CF")
    // An unknown stored type such as "WSS" gives indexOf -1, so IP is highlighted while
    // serverHostType keeps "WSS" until the user picks an option.
    val typeIndex = typeOptions.indexOf(serverHostType).let { if (it < 0) 0 else it }

    SetupSection("Server Type") {
        choiceList(
            options = typeOptions,
            selectedIndex = typeIndex,
            onSelect = { serverHostType = typeOptions[it] }
        )
    }


    SetupSection("OpenVPN Server") {
        toggleRow(
            title = "Override Remote OpenVPN Server",
            subtitle = if (overrideServer) "Direct connection to custom OpenVPN server & credentials" else "Using active server from server list",
            checked = overrideServer,
            onCheckedChange = { overrideServer = it }
        )
        // The override fields are hidden while the toggle is off, but their values stay in state
        // and are still saved.
        if (overrideServer) {
            labeledTextField("OpenVPN Server Host / IP", overrideHost, placeholder = "e.g. 1.2.3.4 or vpn.example.com") { overrideHost = it }
            // Text such as "99999" parses and is saved as it is; only text that is not a whole
            // number falls back to the default on save.
            labeledTextField("OpenVPN Port", overridePort, keyboardType = KeyboardType.Number) { overridePort = it }
            labeledTextField("Username", overrideUsername) { overrideUsername = it }
            labeledTextField("Password", overridePassword, isPassword = true) { overridePassword = it }
        }
    }

    SetupSection("Certificate Management") {
        toggleRow(
            title = "Use Custom Client Certificate",
            subtitle = "Paste your custom PEM certificate & key",
            checked = useCustomCert,
            onCheckedChange = { useCustomCert = it }
        )
        if (useCustomCert) {
            labeledTextField(
                label = "Custom Certificate PEM",
                value = customCert,
                placeholder = "<ca>\n-----BEGIN CERTIFICATE-----\n...\n-----END CERTIFICATE-----\n</ca>\n<cert>\n...\n</cert>\n<key>\n...\n</key>",
                minLines = 4
            ) { customCert = it }
        } else {
            // The index picker takes the place of the PEM field while the toggle is off; the PEM
            // text stays in state and is still saved.
            CertificateIndexPicker(selected = certIndex) { certIndex = it }
        }
    }

    // sni is one state shared with the WebSocket section, so editing it in either place changes
    // the single saved value.
    if (tunnelMode == TunnelMode.SSL || tunnelMode == TunnelMode.SSL_PAYLOAD || tunnelMode == TunnelMode.SSL_PROXY || tunnelMode == TunnelMode.SSL_PROXY_PAYLOAD) {
        SetupSection("SSL Settings") {
            labeledTextField("SNI (Server Name)", sni, placeholder = "e.g. cdn.example.com") { sni = it }
        }
    }

    // payload is shared with the DIRECT TCP header section, so the template default appears here
    // too. SSL_PROXY_PAYLOAD shows both this section and the SSL payload section.
    if (tunnelMode == TunnelMode.HTTP_PROXY || tunnelMode == TunnelMode.SSL_PROXY_PAYLOAD || tunnelMode == TunnelMode.WEBSOCKET) {
        SetupSection("Custom HTTP Payload") {
            labeledTextField(
                label = "HTTP Payload",
                value = payload,
                placeholder = "GET / HTTP/1.1[crlf]Host: [host][crlf]Upgrade: websocket[crlf][crlf]",
                minLines = 3
            ) { payload = it }
        }
    }

    if (tunnelMode == TunnelMode.SSL_PAYLOAD || tunnelMode == TunnelMode.SSL_PROXY || tunnelMode == TunnelMode.SSL_PROXY_PAYLOAD) {
        SetupSection("Custom SSL Payload") {
            labeledTextField(
                label = "SSL Payload",
                value = sslPayload,
                placeholder = "e.g. GET / HTTP/1.1\r\nHost: [host]\r\n\r\n",
                minLines = 3
            ) { sslPayload = it }
        }
    }

    // This section shows only for DIRECT over TCP, matched against the lower-case value that the
    // protocol picker stores.
    if (tunnelMode == TunnelMode.DIRECT && proto == "tcp") {
        SetupSection("Custom Payload") {
            labeledTextField(
                label = "HTTP Header (optional)",
                value = payload ?: "",
                placeholder = "http-proxy-option CUSTOM-HEADER Host: cdn.example.com\nhttp-proxy-option CUSTOM-HEADER X-Online-Host: cdn.example.com",
                minLines = 5
            ) { payload = it }
        }
    }

    // Proxy fields appear for HTTP_PROXY, both SSL proxy modes and DIRECT over TCP; in every other
    // mode they are hidden but still saved.
    if (tunnelMode == TunnelMode.HTTP_PROXY || tunnelMode == TunnelMode.SSL_PROXY || tunnelMode == TunnelMode.SSL_PROXY_PAYLOAD || (tunnelMode == TunnelMode.DIRECT && proto == "tcp")) {
        SetupSection("Proxy Server") {
            labeledTextField("Proxy Host / IP", proxyHost) { proxyHost = it }
            labeledTextField("Proxy Port", proxyPort, keyboardType = KeyboardType.Number) { proxyPort = it }
        }
    }

    if (tunnelMode == TunnelMode.WEBSOCKET) {
        SetupSection("WebSocket Options") {
            toggleRow(
                title = "Use SSL (WSS)",
                subtitle = if (useSsl) "Secure WebSocket over TLS/SSL (wss://)" else "Plain WebSocket over HTTP (ws://)",
                checked = useSsl,
                onCheckedChange = { useSsl = it }
            )
            // Inside the WebSocket section, the SNI field appears only while WSS is on.
            if (useSsl) {
                labeledTextField("SNI (Server Name)", sni, placeholder = "e.g. cdn.example.com") { sni = it }
            }
            labeledTextField("WS Host", wsHost, placeholder = "e.g. cdn.example.com") { wsHost = it }
            labeledTextField("WS Path", wsPath, placeholder = "/ovpn") { wsPath = it }
        }
    }

    if (tunnelMode == TunnelMode.DNSTT) {
        SetupSection("SlowDNS (DNSTT) Settings") {
            // This state is remembered inside the DNSTT branch, so it is recomputed from
            // dnsttNameserver each time the mode switches back to DNSTT. A blank value, or
            // "network" or "system" in any case, counts as using the network resolver.
            val useNetworkDns = remember {
                mutableStateOf(dnsttNameserver.isBlank() || dnsttNameserver.lowercase() == "network" || dnsttNameserver.lowercase() == "system")
            }
            // Turning the toggle on writes "network" and turning it off sets the nameserver to "",
            // so a typed resolver address is lost after toggling on and then off.
            toggleRow(
                title = "Use Network DNS Resolver",
                subtitle = "Fallback to current network DNS server",
                checked = useNetworkDns.value,
                onCheckedChange = {
                    useNetworkDns.value = it
                    dnsttNameserver = if (it) "network" else ""

                }
            )
            if (!useNetworkDns.value) {
                labeledTextField("DNS Nameserver / Resolver", dnsttNameserver, placeholder = "e.g. 8.8.8.8") { dnsttNameserver = it }
            }
            labeledTextField("Target Domain Name", dnsttDomain, placeholder = "e.g. slowdns.example.com") { dnsttDomain = it }
            labeledTextField("Public Key (Hex)", dnsttPublicKey, placeholder = "64-character public key hex") { dnsttPublicKey = it }
        }
    }


    // The DNS fields sit outside every mode check, so they show in all tunnel modes.
    dnsSection(dns1, dns2,  { dns1 = it }, { dns2 = it })

    CloseButton {
        // Ports that are blank or not numbers fall back to 443, 80 for the proxy and 443 for the
        // override, so "" or "abc" saves as a number.
        onChange(
            current.copy(
                host = host,
                port = port.toIntOrNull() ?: 443,
                username = username,
                password = password,
                configText = configText,
                tunnelMode = tunnelMode,
                customDns = listOf(dns1, dns2).filter { it.isNotBlank() }.joinToString(","),
                payload = payload,
                sslPayload = sslPayload,
                proxyHost = proxyHost,
                proxyPort = proxyPort.toIntOrNull() ?: 80,
                sni = sni,
                wsPath = wsPath,
                wsHost = wsHost,
                useSsl = useSsl,
                dnsttNameserver = dnsttNameserver,
                dnsttDomain = dnsttDomain,
                dnsttPublicKey = dnsttPublicKey,
                overrideServer = overrideServer,
                overrideHost = overrideHost,
                overridePort = overridePort.toIntOrNull() ?: 443,
                overrideUsername = overrideUsername,
                overridePassword = overridePassword,
                useCustomCert = useCustomCert,
                customCert = customCert,
                certIndex = if (useCustomCert) -15 else certIndex,
                proto = proto,
                serverHostType = serverHostType

            )
        )
    }
}
