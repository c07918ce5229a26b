/*
 * Builds the port checker form and runs its checks. The host text starts from the target if it is
 * not blank, else from the ip, and it is re-seeded when the target changes; HostnameCheckEffect
 * receives the same host state. The single check goes through ValidatePortAction, which receives
 * all the form state. The scan runs CheckPortCoroutine on the IO dispatcher for each common port
 * in turn and appends each result as it arrives. Both buttons are disabled while either job runs,
 * and the ping chip appears once any result exists.
 */
package app.checker

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors
import app.toast.ToastManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Well-known ports offered as chips and probed by "Scan Common". */
private val COMMON_PORTS = listOf(
    21 to "FTP", 22 to "SSH", 25 to "SMTP", 53 to "DNS", 80 to "HTTP", 110 to "POP3",
    143 to "IMAP", 443 to "HTTPS", 3306 to "MySQL", 3389 to "RDP", 8080 to "HTTP-Alt",
)

/**
 * Port checker body: host and port fields, common-port chips, a single check and a scan of the
 * common ports. onPing hands the host to the Pinger.
 */
@Composable
fun InputField(target: String?, ip: String?, onPing: (String) -> Unit) {
    val context = LocalContext.current
    val clipboard = LocalClipboardManager.current
    val scope = rememberCoroutineScope()
    val host = remember(target) { mutableStateOf(target?.takeIf { it.isNotBlank() } ?: ip ?: "") }
    // The port text starts at "443", so on first show the match flag is true for the 443 chip
    // only.
    val portText = remember { mutableStateOf("443") }
    val checking = remember { mutableStateOf(false) }
    val scanning = remember { mutableStateOf(false) }
    val result = remember { mutableStateOf<PortCheckResult?>(null) }
    // A snapshot state list, so each add during the scan recomposes the results panel.
    val scanResults = remember { mutableStateListOf<PortCheckResult>() }

    // Re-runs whenever target changes and cancels any run still in progress.
    LaunchedEffect(target) { HostnameCheckEffect(target ?: "", host) }

    Column(modifier = Modifier.fillMaxWidth().padding(top = 8.dp), verticalArrangement = Arrangement.spacedBy(14.dp)) {
        OutlinedTextField(
            value = host.value,
            onValueChange = { host.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = FieldLabelLambdas.HostLabel,
            placeholder = FieldLabelLambdas.HostHint,
            leadingIcon = FieldLabelLambdas.DeleteIcon,
            trailingIcon = { if (host.value.isNotEmpty()) IconButton(onClick = { host.value = "" }, content = FieldLabelLambdas.ClearButton) },
            singleLine = true,
            shape = RoundedCornerShape(12.dp)
        )
        OutlinedTextField(
            value = portText.value,
            onValueChange = { portText.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = FieldLabelLambdas.PortLabel,
            placeholder = FieldLabelLambdas.PortHint,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            shape = RoundedCornerShape(12.dp)
        )
        Row(modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Tapping a chip sets the port text through SetPortTextAction. Each chip compares the
            // text with its port's string form, so "0443" matches no chip.
            COMMON_PORTS.forEach { (port, label) ->
                Surface(
                    modifier = Modifier.clip(CircleShape).clickable { SetPortTextAction(port, portText).invoke() },
                    shape = CircleShape,
                    color = ButtonColors.getChipColor()
                ) {
                    PortStatusLabel(port, label, portText.value == port.toString())
                }
            }
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Both buttons share one enabled rule, so neither can be started while the other's
            // flag is set.
            Button(
                onClick = { ValidatePortAction(context, scanResults, COMMON_PORTS, scope, portText, host, checking, result).invoke() },
                modifier = Modifier.weight(1f).height(46.dp),
                enabled = !checking.value && !scanning.value,
                shape = RoundedCornerShape(12.dp)
            ) { CheckButtonContent(checking, host) }
            // The scan first clears any single result and the earlier scan rows, so old rows never
            // mix with the new run.
            OutlinedButton(
                onClick = {
                    scanning.value = true
                    result.value = null
                    scanResults.clear()
                    scope.launch {
                        try {
                            // Ports are probed one after another, not in parallel, so the eleven
                            // ports take eleven successive probe times.
                            for ((port, label) in COMMON_PORTS) {
                                // Each probe runs on the IO dispatcher, and the add happens back
                                // on the composition's scope once withContext returns.
                                scanResults.add(withContext(Dispatchers.IO) { CheckPortCoroutine(host.value, port, label).run() })
                            }
                        } finally {
                            // Runs on success, on an exception from a probe and on cancellation,
                            // so the buttons do not stay disabled.
                            scanning.value = false
                        }
                    }
                },
                modifier = Modifier.height(46.dp),
                enabled = !checking.value && !scanning.value,
                shape = RoundedCornerShape(12.dp)
            ) { ScanButtonContent(scanning) }
        }
        result.value?.let { checked ->
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = ButtonColors.getSurfaceColor(),
                border = BorderStroke(1.dp, ButtonColors.getBorderColor())
            ) {
                // ResponseStatusContent hands back the text to copy, which goes to the clipboard
                // and is confirmed with a toast.
                ResponseStatusContent(checked) { hostPort ->
                    clipboard.setText(AnnotatedString(hostPort))
                    ToastManager.show(context, "Copied $hostPort")
                }
            }
        }
        if (scanResults.isNotEmpty()) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = ButtonColors.getSurfaceColor(),
                border = BorderStroke(1.dp, ButtonColors.getBorderColor())
            ) {
                // PortScanResults returns a composable lambda, which is invoked at once here.
                PortScanResults(scanResults, host)()
            }
        }
        // The ping chip shows once either a single result or at least one scan row exists, and it
        // passes the current host text.
        if (result.value != null || scanResults.isNotEmpty()) {
            Surface(
                modifier = Modifier.clip(CircleShape).clickable { onPing(host.value) },
                shape = CircleShape,
                color = ButtonColors.getChipColor(),
                content = FieldLabelLambdas.PingButton
            )
        }
    }
}
