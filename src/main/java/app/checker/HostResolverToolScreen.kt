/*
 * Lets the user choose a host and a DNS resolver, run a lookup and see the outcome. The host text,
 * selected server, result and in-progress flag live in remembered state. The text field and
 * example chips write the host, and the server chips write the selection. Pressing the button sets
 * the flag and launches ExecuteResolveCoroutine, which writes the result and clears the flag. A
 * non-null result shows ResolvedRecordsPanel, and the three click callbacks are passed to it
 * unchanged.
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Language
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors
import kotlinx.coroutines.launch

@Composable
fun HostResolverToolScreen(
    text: String,
    onPrimaryClick: (String) -> Unit,
    onSecondaryClick: (String) -> Unit,
    onTertiaryClick: (String) -> Unit
) {
    // Only passed on to ResolvedRecordsPanel; nothing else in this screen uses the context.
    val context = LocalContext.current

    // Clipboard handed to the result card
    val clipboardManager = LocalClipboardManager.current

    // Get coroutine scope for running suspend functions
    val coroutineScope = rememberCoroutineScope()

    // Input state
    val hostInput = remember(text) { mutableStateOf(text.ifBlank { "google.com" }) }
    // Matches the first entry of dnsServers, so that chip starts selected. The chip label string
    // itself is what later reaches resolveHost.
    val selectedDnsServer = remember { mutableStateOf("System") }

    // UI state
    val resolving = remember { mutableStateOf(false) }
    // Null hides the result card. A previous result stays on screen during a new lookup, because
    // it is only replaced when resolveHost returns.
    val result = remember { mutableStateOf<HostResolveResult?>(null) }

    // Update from prop
    LaunchedEffect(text) {
        // Runs after the first composition and on each change of text. It assigns text with the
        // same fallback used in remember above.
        hostInput.value = text.ifBlank { "google.com" }
    }

    // Pre-populated data
    val dnsServers = listOf("System", "Cloudflare (1.1.1.1)", "Google (8.8.8.8)")
    // A chip shows as selected only while the field equals it exactly, so typing "google.com "
    // with a trailing space removes the highlight.
    val hostExamples = listOf("google.com", "cloudflare.com", "fast.com", "netflix.com", "github.com")

    // spacedBy puts 14 dp between the input, selector, examples, button and result card.
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // Host input
        OutlinedTextField(
            value = hostInput.value,
            onValueChange = { hostInput.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Host") },
            placeholder = { Text("google.com") },
            leadingIcon = { Icon(Icons.Filled.Language, contentDescription = null) },
            trailingIcon = {
                if (hostInput.value.isNotEmpty()) {
                    // Shown only while there is text, and it sets the field to an empty string.
                    // The resolve button's enabled state does not depend on the field's content.
                    IconButton(onClick = { hostInput.value = "" }) {
                        Icon(Icons.Filled.Clear, contentDescription = null)
                    }
                }
            },
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = ButtonColors.getTextColor(),
                unfocusedTextColor = ButtonColors.getTextColor(),
                focusedContainerColor = ButtonColors.getBorderColor(),
                unfocusedContainerColor = ButtonColors.getDividerColor(),
                focusedBorderColor = ButtonColors.getContentColor(),
                unfocusedBorderColor = ButtonColors.getOutlineColor(),
            ),
        )

        // DNS Server selector
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                "Resolver DNS Server",
                color = ButtonColors.getLabelColor(),
                fontSize = 11.sp
            )
            // Horizontal scrolling keeps every chip reachable when the row is wider than the
            // screen.
            Row(
                modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Selection is plain string equality with the label, so one chip is highlighted
                // whenever the selection is one of these labels.
                dnsServers.forEach { server ->
                    val isSelected = selectedDnsServer.value == server
                    // clip comes before clickable so the touch ripple stays inside the circle.
                    Surface(
                        modifier = Modifier.clip(CircleShape).clickable { selectedDnsServer.value = server },
                        shape = CircleShape,
                        color = if (isSelected) ButtonColors.getContentColor().copy(alpha = 0.2f) else ButtonColors.getBorderColor(),
                        border = BorderStroke(
                            1.dp,
                            if (isSelected) ButtonColors.getContentColor() else ButtonColors.getOutlineColor().copy(alpha = 0.6f)
                        ),
                    ) {
                        HostLabelText(
                            server,
                            if (isSelected) ButtonColors.getContentColor() else ButtonColors.getTextColor()
                        )
                    }
                }
            }
        }

        // Host examples
        Row(
            modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            hostExamples.forEach { example ->
                val isSelected = hostInput.value == example
                // Tapping an example overwrites whatever the user typed.
                Surface(
                    modifier = Modifier.clip(RoundedCornerShape(8.dp)).clickable { hostInput.value = example },
                    shape = RoundedCornerShape(8.dp),
                    color = if (isSelected) ButtonColors.getContentColor() else ButtonColors.getDividerColor(),
                    border = BorderStroke(1.dp, ButtonColors.getOutlineColor().copy(alpha = 0.5f)),
                ) {
                    // A selected chip has a content-color fill, so its text switches to white to
                    // stay readable.
                    HostLabelText(
                        example,
                        if (isSelected) Color.White else ButtonColors.getTextColor()
                    )
                }
            }
        }

        // Resolve button
        OutlinedButton(
            onClick = {
                resolving.value = true
                coroutineScope.launch {
                    // A new instance is built for each click with the state holders themselves,
                    // not their values, so it reads the current host and server when it starts.
                    // The scope belongs to this composable, so leaving the screen cancels the
                    // lookup, and the flag is still cleared.
                    ExecuteResolveCoroutine(
                        hostInput, selectedDnsServer,
                        result, resolving,
                    ).run()
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(46.dp),
            enabled = !resolving.value,
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = ButtonColors.getContentColor()),
            content = { DnsStatusLabel(resolving) }
        )

        // Results display
        val currentResult = result.value
        // The local copy allows a smart cast, which the state's value property does not permit,
        // and reads the state only once.
        if (currentResult != null) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = ButtonColors.getBorderColor(),
                border = BorderStroke(1.dp, ButtonColors.getOutlineColor()),
            ) {
                // This screen never calls the three callbacks itself; only this panel receives
                // them.
                ResolvedRecordsPanel(
                    result = currentResult,
                    viewModel = clipboardManager,
                    context = context,
                    onPrimaryClick = onPrimaryClick,
                    onSecondaryClick = onSecondaryClick,
                    onTertiaryClick = onTertiaryClick,
                )
            }
        }
    }
}
