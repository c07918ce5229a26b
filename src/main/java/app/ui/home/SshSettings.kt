/*
 * Builds the SSH protocol editor and the titled section wrapper it uses. SshSettings copies every
 * field of the incoming config into local Compose state. It shows only the sections that the
 * chosen tunnel mode and the override switch call for. Nothing reaches onChange while the user
 * types. Only the lambda given to CloseButton parses the numeric text with defaults, joins the DNS
 * entries and passes one new ProtocolConfig.Ssh. SetupSection puts a title above a full-width
 * column holding each group.
 */
@file:JvmName("FormControlsKt")
@file:JvmMultifileClass

package app.ui.home

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.ButtonColors
import xyz.belrovia.app.domain.model.ProtocolConfig
import xyz.belrovia.app.domain.model.SshMode
import xyz.belrovia.app.domain.model.TunnelMode

/**
 * The ports (SSH, proxy and override) are held as strings so that partial input can be typed. They
 * are parsed only on save, where 22 or 8080 replaces anything that does not parse, so "22a" saves
 * as 22.
 */
@Composable
fun SshSettings(
    ssh: ProtocolConfig.Ssh,
    onChange: (ProtocolConfig) -> Unit
) {
    var host by remember { mutableStateOf(ssh.host) }
    var port by remember { mutableStateOf(ssh.port.toString()) }
    var user by remember { mutableStateOf(ssh.username) }
    var pass by remember { mutableStateOf(ssh.password) }
    var key by remember { mutableStateOf(ssh.privateKey) }
    var sshMode by remember { mutableStateOf(ssh.sshMode) }
    var tunnelMode by remember { mutableStateOf(ssh.tunnelMode) }
    var payload by remember { mutableStateOf(ssh.payload) }
    var sslPayload by remember { mutableStateOf(ssh.sslPayload) }
    var proxyHost by remember { mutableStateOf(ssh.proxyHost) }
    var proxyPort by remember { mutableStateOf(ssh.proxyPort.toString()) }
    var sni by remember { mutableStateOf(ssh.sni) }
    var wsPath by remember { mutableStateOf(ssh.wsPath) }
    var wsHost by remember { mutableStateOf(ssh.wsHost) }
    var useSsl by remember { mutableStateOf(ssh.useSsl) }
    // dnsttNs also acts as the resolver switch. A blank value, "network" or "system" means the
    // network's own resolver (see the DNSTT section).
    var dnsttNs by remember { mutableStateOf(ssh.dnsttNameserver) }
    var dnsttDom by remember { mutableStateOf(ssh.dnsttDomain) }
    var dnsttKey by remember { mutableStateOf(ssh.dnsttPublicKey) }
    // Holds one of the four Server Type strings. Any other stored value shows IP as selected, but
    // it is saved unchanged unless the user picks an option.
    var serverHostType by remember { mutableStateOf(ssh.serverHostType) }
    var overrideServer by remember { mutableStateOf(ssh.overrideServer) }
    var overrideHost by remember { mutableStateOf(ssh.overrideHost) }
    var overridePort by remember { mutableStateOf(ssh.overridePort.toString()) }
    var overrideUsername by remember { mutableStateOf(ssh.overrideUsername) }
    var overridePassword by remember { mutableStateOf(ssh.overridePassword) }

    // Custom DNS is stored as a comma-separated list; the first two entries are editable
    val dnsListStr = ssh.customDns
    // Keyed on ssh, so the split is redone for a new config. An empty customDns splits into one
    // empty entry, so dns1 becomes "" and dns2 falls back to "" through getOrNull.
    val dnsParts = remember(ssh) { dnsListStr.split(",") }
    // These two are keyed on ssh, so they reset when a new config arrives. The fields above are
    // remembered without a key and keep their edited values.
    var dns1 by remember(ssh) { mutableStateOf(dnsParts.getOrNull(0) ?: "") }
    var dns2 by remember(ssh) { mutableStateOf(dnsParts.getOrNull(1) ?: "") }

    SetupSection("Tunnel Mode") {
        // Selection works by position: the option index is the TunnelMode ordinal, so the labels
        // must stay in the order of TunnelMode.entries.
        choiceList(
            options = TunnelMode.entries.map { it.displayName },
            selectedIndex = tunnelMode.ordinal,
            onSelect = { tunnelMode = TunnelMode.entries[it] }
        )
    }

    val serverTypeOptions = listOf("IP", "WS", "HTTP", "CF")
    SetupSection("Server Type") {
        // indexOf gives -1 for a blank or unknown stored value. takeIf turns that into null, so
        // index 0 (IP) is shown.
        choiceList(
            options = serverTypeOptions,
            selectedIndex = serverTypeOptions.indexOf(serverHostType).takeIf { it >= 0 } ?: 0,
            onSelect = { serverHostType = serverTypeOptions[it] }
        )
    }

    SetupSection("SSH Server") {
        toggleRow(
            title = "Override Remote SSH Server",
            subtitle = if (overrideServer) "Direct connection to custom SSH server & credentials"
                       else "Using active server from server list",
            checked = overrideServer,
            onCheckedChange = { overrideServer = it }
        )

        // These fields show only while the override is on. Their values live above, outside this
        // branch, so they survive turning the switch off and on again.
        if (overrideServer) {
            labeledTextField(
                label = "SSH Server Host / IP",
                value = overrideHost,
                placeholder = "e.g. 1.2.3.4 or ssh.example.com",
                onValueChange = { overrideHost = it }
            )

            labeledTextField(
                label = "SSH Port",
                value = overridePort,
                keyboardType = KeyboardType.Number,
                onValueChange = { overridePort = it }
            )

            Text(
                text = "SSH Credentials",
                style = AppTheme.textStyle,
                color = ButtonColors.errorColor,
                modifier = Modifier.padding(top = 8.dp, bottom = 4.dp)
            )

            // Labels are the SshMode names with underscores replaced by spaces. The chosen index
            // maps back through SshMode.entries by ordinal.
            choiceList(
                options = SshMode.entries.map { it.name.replace("_", " ") },
                selectedIndex = sshMode.ordinal,
                onSelect = { sshMode = SshMode.entries[it] }
            )

            labeledTextField(
                label = "Username",
                value = user,
                onValueChange = { user = it }
            )

            // Every mode other than PASSWORD shows the private key field instead.
            if (sshMode == SshMode.PASSWORD) {
                labeledTextField(
                    label = "Password",
                    value = pass,
                    isPassword = true,
                    onValueChange = { pass = it }
                )
            } else {
                labeledTextField(
                    label = "Private Key",
                    value = key,
                    placeholder = "Paste RSA/Ed25519 private key",
                    minLines = 3,
                    onValueChange = { key = it }
                )
            }
        }
    }

    // sni is shared with the WebSocket section, so an SNI entered in either place is saved in the
    // same field.
    if (tunnelMode == TunnelMode.SSL || tunnelMode == TunnelMode.SSL_PAYLOAD || tunnelMode == TunnelMode.SSL_PROXY || tunnelMode == TunnelMode.SSL_PROXY_PAYLOAD) {
        // The four SSL modes show SNI here. WEBSOCKET shows the same field only while WSS is on.
        SetupSection("SSL Settings") {
            labeledTextField(
                label = "SNI (Server Name)",
                value = sni,
                placeholder = "e.g. cdn.example.com",
                onValueChange = { sni = it }
            )
        }
    }

    // payload is shared with the DIRECT section below, so both edit one value.
    if (tunnelMode == TunnelMode.HTTP_PROXY || tunnelMode == TunnelMode.SSL_PROXY_PAYLOAD || tunnelMode == TunnelMode.WEBSOCKET) {
        // Shown for HTTP_PROXY, SSL_PROXY_PAYLOAD and WEBSOCKET. SSL_PAYLOAD and SSL_PROXY get
        // only the SSL payload box below.
        SetupSection("Custom HTTP Payload") {
            labeledTextField(
                label = "HTTP Payload",
                value = payload,
                placeholder = "GET / HTTP/1.1[crlf]Host: [host][crlf]Upgrade: websocket[crlf][crlf]",
                minLines = 3,
                onValueChange = { payload = it }
            )
        }
    }

    // SSL_PROXY_PAYLOAD meets both this condition and the HTTP payload one, so it shows two
    // payload boxes with separate values.
    if (tunnelMode == TunnelMode.SSL_PAYLOAD || tunnelMode == TunnelMode.SSL_PROXY || tunnelMode == TunnelMode.SSL_PROXY_PAYLOAD) {
        SetupSection("Custom SSL Payload") {
            labeledTextField(
                label = "SSL Payload",
                value = sslPayload,
                placeholder = "e.g. GET / HTTP/1.1\r\nHost: [host]\r\n\r\n",
                minLines = 3,
                onValueChange = { sslPayload = it }
            )
        }
    }

    // A payload typed in another mode carries over to this box when the mode changes to DIRECT,
    // because both edit the same state.
    if (tunnelMode == TunnelMode.DIRECT) {
        SetupSection("Custom Payload") {
            labeledTextField(
                label = "HTTP Payload (optional)",
                value = payload,
                placeholder = "CONNECT [host_port] HTTP/1.1\r\nHost: [host]\r\n\r\n",
                minLines = 1,
                maxLines = 5,
                onValueChange = { payload = it }
            )
        }
    }

    // The three proxy-based modes ask for a proxy endpoint. On save, a blank or non-numeric port
    // becomes 8080.
    if (tunnelMode == TunnelMode.HTTP_PROXY || tunnelMode == TunnelMode.SSL_PROXY || tunnelMode == TunnelMode.SSL_PROXY_PAYLOAD) {
        SetupSection("Proxy Server") {
            labeledTextField(
                label = "Proxy Host / IP",
                value = proxyHost,
                onValueChange = { proxyHost = it }
            )
            labeledTextField(
                label = "Proxy Port",
                value = proxyPort,
                keyboardType = KeyboardType.Number,
                onValueChange = { proxyPort = it }
            )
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
            // SNI is hidden for plain ws, but a value typed earlier stays in sni and is still
            // saved.
            if (useSsl) {
                labeledTextField(
                    label = "SNI (Server Name)",
                    value = sni,
                    placeholder = "e.g. cdn.example.com",
                    onValueChange = { sni = it }
                )
            }
            labeledTextField(
                label = "WS Host",
                value = wsHost,
                placeholder = "e.g. cdn.example.com",
                onValueChange = { wsHost = it }
            )
            labeledTextField(
                label = "WS Path",
                value = wsPath,
                placeholder = "/ssh",
                onValueChange = { wsPath = it }
            )
        }
    }

    if (tunnelMode == TunnelMode.DNSTT) {
        SetupSection("SlowDNS (DNSTT) Settings") {
            // This state lives inside the DNSTT branch, so it is dropped when another mode is
            // picked. On return it is recomputed from the current dnsttNs, where blank, "network"
            // or "system" in any case means on.
            var useNetworkDns by remember {
                mutableStateOf(
                    dnsttNs.isBlank() || 
                    dnsttNs.lowercase() == "network" || 
                    dnsttNs.lowercase() == "system"
                )
            }
            // Flipping the switch either way clears the nameserver. Turning it off shows an empty
            // field rather than "system" or an old resolver. Turning it on saves a blank value,
            // which counts as on when the form is opened again. Leaving the switch off with
            // nothing typed also saves blank, so it reads as on next time.
            toggleRow(
                title = "Use Network DNS Resolver",
                subtitle = "Fallback to current network DNS server",
                checked = useNetworkDns,
                onCheckedChange = {
                    useNetworkDns = it
                    dnsttNs =  ""
                }
            )
            if (!useNetworkDns) {
                labeledTextField(
                    label = "DNS Nameserver / Resolver",
                    value = dnsttNs,
                    placeholder = "e.g. 8.8.8.8",
                    onValueChange = { dnsttNs = it }
                )
            }
            labeledTextField(
                label = "Target Domain Name",
                value = dnsttDom,
                placeholder = "e.g. slowdns.example.com",
                onValueChange = { dnsttDom = it }
            )
            labeledTextField(
                label = "Public Key (Hex)",
                value = dnsttKey,
                placeholder = "64-character public key hex",
                onValueChange = { dnsttKey = it }
            )
        }
    }

    // dnsSection gets only values and callbacks, so dns1 and dns2 stay owned by this function.
    dnsSection(
        dns1 = dns1,
        dns2 = dns2,
        onDns1Change = { dns1 = it },
        onDns2Change = { dns2 = it }
    )

    // The config is assembled only here, so onChange runs once per press and never while typing.
    CloseButton({

        val newDnsStr = listOf(dns1, dns2).filter { it.isNotBlank() }.joinToString(",")
        // Fields hidden by the current tunnel mode or override switch keep their values and are
        // saved too. host, overrideUsername and overridePassword have no field in this form, so
        // they are saved as they came in.
        onChange(
            ProtocolConfig.Ssh(
                host = host,
                port = port.toIntOrNull() ?: 22,
                username = user,
                password = pass,
                privateKey = key,
                sshMode = sshMode,
                tunnelMode = tunnelMode,
                payload = payload,
                sslPayload = sslPayload,
                proxyHost = proxyHost,
                proxyPort = proxyPort.toIntOrNull() ?: 8080,
                sni = sni,
                wsPath = wsPath,
                wsHost = wsHost,
                useSsl = useSsl,
                dnsttNameserver = dnsttNs,
                dnsttDomain = dnsttDom,
                dnsttPublicKey = dnsttKey,
                overrideServer = overrideServer,
                overrideHost = overrideHost,
                overridePort = overridePort.toIntOrNull() ?: 22,
                overrideUsername = overrideUsername,
                overridePassword = overridePassword,
                customDns = newDnsStr,
                serverHostType = serverHostType
            )
        )
    })
}


/**
 * Emits the title and then a full-width row straight into the caller's layout, with no container
 * of its own around the pair.
 */
@Composable
fun SetupSection(title: String, content: @Composable ColumnScope.() -> Unit) {

    Text(
        text = title,
        style = AppTheme.titleTextStyle,
        modifier = Modifier.padding(top = 12.dp, bottom = 4.dp)
    )
    // padding() with no arguments adds zero padding.
    Row(
        modifier = Modifier.fillMaxWidth().padding(),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The weight makes the content column fill the row's full width.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.weight(1f)
        ) {

            // content runs with the ColumnScope receiver, so sections can use column modifiers
            // such as align or weight.
            content()
        }
    }
}
