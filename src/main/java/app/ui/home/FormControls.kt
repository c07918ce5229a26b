/*
 * Renders the editing form for a Hysteria protocol config and an optional pair of DNS servers.
 * hysteriaSection copies each field of the incoming config into local Compose state. The user
 * edits that state through SetupSection, labeledTextField and toggleRow, and a rebuilt config
 * reaches onChange only when the close button is pressed. dnsSection holds no state; its values
 * and callbacks come from the DNS variables in hysteriaSection. Ports and speeds stay strings
 * while editing and are parsed to numbers only on save.
 */
@file:JvmName("FormControlsKt")
@file:JvmMultifileClass

package app.ui.home

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors
import xyz.belrovia.app.domain.model.ProtocolConfig

/**
 * Stateless: it shows the dns1 and dns2 it is given and reports each keystroke through the
 * matching callback, so the caller must store the new value for the field to change.
 */
@Composable
fun dnsSection(
    dns1: String,
    dns2: String,
    onDns1Change: (String) -> Unit,
    onDns2Change: (String) -> Unit,
) {
    SetupSection(
        title = "Custom DNS (Optional)",
        content = {
            labeledTextField(
                label = "Primary DNS",
                value = dns1,
                placeholder = "8.8.8.8",
                onValueChange = onDns1Change
            )
            labeledTextField(
                label = "Secondary DNS",
                value = dns2,
                placeholder = "8.8.4.4",
                onValueChange = onDns2Change
            )
        }
    )
}

/**
 * Edits stay local until the close button calls onChange with hysteria.copy. At that point every
 * field is written back, including those in the panel hidden by the current JSON mode.
 */
@Composable
fun hysteriaSection(
    hysteria: ProtocolConfig.Hysteria,
    onChange: (ProtocolConfig) -> Unit,
) {
    // These remember calls have no key, so each value is read from hysteria only on first
    // composition and keeps the user's edits even if a different hysteria is passed later.
    var auth by remember { mutableStateOf(hysteria.auth) }
    var upMbps by remember { mutableStateOf(hysteria.upMbps.toString()) }
    var downMbps by remember { mutableStateOf(hysteria.downMbps.toString()) }
    var obfs by remember { mutableStateOf(hysteria.obfs) }
    var insecure by remember { mutableStateOf(hysteria.insecure) }

    var useCustomJson by remember { mutableStateOf(hysteria.useCustomJson) }
    var customJsonConfig by remember { mutableStateOf(hysteria.customJsonConfig) }

    var overrideServer by remember { mutableStateOf(hysteria.overrideServer) }
    var overrideHost by remember { mutableStateOf(hysteria.overrideHost) }
    // One text field serves both a single port and a range. A non-blank overridePortRange is shown
    // first, else a positive overridePort, else 20000-25000. On save, text containing "-" gives
    // overridePort 0 and the trimmed text as overridePortRange. Other text is parsed as an Int:
    // "443" gives port 443 and range "", while "abc" gives 0 and "".
    var overridePort by remember { mutableStateOf(
        if (hysteria.overridePortRange.isNotBlank()) hysteria.overridePortRange else if (hysteria.overridePort > 0) hysteria.overridePort.toString() else "20000-25000"
    ) }
    var overridePassword by remember { mutableStateOf(hysteria.overridePassword) }

    // The DNS state is keyed on hysteria and is rebuilt whenever a hysteria unequal to the
    // previous one arrives. Only the first two comma-separated entries are shown. An empty
    // customDns splits to a single empty string, so both fields start blank.
    val dnsParts = remember(hysteria) {
        hysteria.customDns.split(",")
    }
    var dns1 by remember(hysteria) { mutableStateOf(dnsParts.getOrNull(0) ?: "") }
    var dns2 by remember(hysteria) { mutableStateOf(dnsParts.getOrNull(1) ?: "") }

    SetupSection(title = "Configuration Mode") {
        toggleRow(
            title = "Use Custom Config JSON",
            subtitle = "Paste raw Hysteria JSON configuration instead of individual fields",
            checked = useCustomJson,
            onCheckedChange = { useCustomJson = it }
        )
    }

    // The toggle only swaps which panel is shown and clears neither panel's state, so switching
    // back brings back earlier edits.
    if (useCustomJson) {
        SetupSection(title = "Hysteria Custom JSON Config") {
            labeledTextField(
                label = "Raw JSON Config",
                value = customJsonConfig,
                placeholder = "{\n  \"server\": \"[isv_host]:20000-25000\",\n  \"obfs\": \"kobe\",\n  \"auth_str\": \"[isv_auth]\",\n  \"up_mbps\": 2,\n  \"down_mbps\": 2,\n  \"retry\": 5,\n  \"retry_interval\": 1,\n  \"socks5\": {\"listen\": \"127.0.0.1:1080\"},\n  \"http\": {\"listen\": \"127.0.0.1:8989\"},\n  \"insecure\": true,\n  \"lazy_start\": true,\n  \"ca\": \"\",\n  \"recv_window_conn\": 196608,\n  \"recv_window\": 491520\n}",
                minLines = 8,
                onValueChange = { customJsonConfig = it }
            )
        }
    } else {
        SetupSection(title = "Hysteria Server") {
            toggleRow(
                title = "Override Remote Hysteria Server",
                subtitle = if (overrideServer) "Direct connection to custom Hysteria server & credentials" else "Using active server from server list",
                checked = overrideServer,
                onCheckedChange = { overrideServer = it }
            )
            
            // The host, port and password fields are shown only while the override toggle is on,
            // but their values are saved either way.
            if (overrideServer) {
                labeledTextField(
                    label = "Custom Server Host",
                    value = overrideHost,
                    placeholder = "e.g. hysteria.example.com",
                    onValueChange = { overrideHost = it }
                )
                labeledTextField(
                    label = "Custom Port / Range",
                    value = overridePort,
                    placeholder = "e.g. 443 or 20000-25000",
                    onValueChange = { overridePort = it }
                )
                labeledTextField(
                    label = "Custom Auth Password",
                    value = overridePassword,
                    placeholder = "Leave blank to use predefined",
                    isPassword = true,
                    onValueChange = { overridePassword = it }
                )
            }
        }

        SetupSection(title = "Authentication") {
            labeledTextField(
                label = "Auth String (optional)",
                value = auth,
                placeholder = "user:password or auth_str",
                isPassword = true,
                onValueChange = { auth = it }
            )
            // The hint appears only when the auth field is blank and the override toggle is off.
            if (auth.isBlank() && !overrideServer) {
                Text(
                    "Using predefined auth from Settings",
                    modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
                    color = ButtonColors.labelColor,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }

        // Speeds are typed as text on a numeric keyboard. On save, text that does not parse as an
        // Int falls back to 20 for upload and 100 for download, so an empty upload field saves as
        // 20.
        SetupSection(title = "Speed Limits") {
            labeledTextField(
                label = "Upload Speed (Mbps)",
                value = upMbps,
                keyboardType = KeyboardType.Number,
                onValueChange = { upMbps = it }
            )
            labeledTextField(
                label = "Download Speed (Mbps)",
                value = downMbps,
                keyboardType = KeyboardType.Number,
                onValueChange = { downMbps = it }
            )
        }

        SetupSection(title = "Obfuscation & Security") {
            labeledTextField(
                label = "Obfuscation Key (optional)",
                value = obfs,
                placeholder = "obfs password",
                onValueChange = { obfs = it }
            )
            toggleRow(
                title = "Insecure Connection",
                subtitle = "Allow untrusted certificates",
                checked = insecure,
                onCheckedChange = { insecure = it }
            )
        }
    }

    dnsSection(
        dns1 = dns1,
        dns2 = dns2,
        onDns1Change = { dns1 = it },
        onDns2Change = { dns2 = it }
    )

    // Builds the updated config from the edited fields when the button is pressed
    CloseButton(onClick = {
        onChange(
            hysteria.copy(
                overrideServer = overrideServer,
                overrideHost = overrideHost,
                overridePort = if (overridePort.contains("-")) 0 else overridePort.toIntOrNull() ?: 0,
                overridePortRange = if (overridePort.contains("-")) overridePort.trim() else "",
                overridePassword = overridePassword,
                useCustomJson = useCustomJson,
                customJsonConfig = customJsonConfig,
                auth = auth,
                obfs = obfs,
                upMbps = upMbps.toIntOrNull() ?: 20,
                downMbps = downMbps.toIntOrNull() ?: 100,
                insecure = insecure,
                customDns = listOf(dns1, dns2)
                    .filter { it.isNotEmpty() }
                    .joinToString(",")
            )
        )
    })
}
