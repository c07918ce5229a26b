package app.checker

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.compose.ui.platform.ClipboardManager

/**
 * IP checker tool: address input, check buttons and the result cards.
 */
@Composable
fun IpCheckerToolScreen(
    initialIp: String,
    onCopyIp: (String) -> Unit,
    onRefresh: (String) -> Unit
) {
    val ctx = LocalContext.current
    val clipboard = LocalClipboardManager.current
    val scope = rememberCoroutineScope()
    // Keyed on initialIp, so a new initialIp replaces whatever was typed, while the loading flag
    // and last result below carry over.
    val ipInput = remember(initialIp) { mutableStateOf(initialIp) }
    val isLoading = remember { mutableStateOf(false) }
    val result = remember { mutableStateOf<IpInfoResult?>(null) }

    // Looks up the given IP, else the typed one; a blank input means the device's own IP
    fun executeCheck(ip: String?) {
        // Set before launching so the check button is disabled from the next frame, before the
        // coroutine has run.
        isLoading.value = true
        scope.launch {
            try {
                val targetIp = ip ?: ipInput.value.trim().takeIf { it.isNotBlank() }
                // The lookup runs on the IO dispatcher, keeping the main thread free while it
                // works.
                val info = withContext(Dispatchers.IO) { CheckIpCoroutine(targetIp, ctx).run() }
                // Only reached when the lookup returns; if it throws, the previous result stays on
                // screen.
                result.value = info
            } finally {
                // In finally so the spinner also clears on an exception or when the scope is
                // cancelled on leaving composition.
                isLoading.value = false
            }
        }
    }

    // Reruns whenever initialIp changes; a blank initialIp starts no automatic check.
    LaunchedEffect(initialIp) {
        if (initialIp.isNotBlank()) executeCheck(initialIp)
    }

    Column(
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {

        // IP input
        OutlinedTextField(
            value = ipInput.value,
            onValueChange = { ipInput.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = IpToolLambdas.ipAddressLabel,
            placeholder = IpToolLambdas.autoDetectLabel,
            leadingIcon = IpToolLambdas.refreshIcon,
            trailingIcon = { HostFieldContent(ipInput) },
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = ButtonColors.getTextColor(),
                unfocusedTextColor = ButtonColors.getTextColor(),
                focusedContainerColor = ButtonColors.getSurfaceColor(),
                unfocusedContainerColor = ButtonColors.getCardColor(),
                focusedBorderColor = ButtonColors.getContainerColor(),
                unfocusedBorderColor = ButtonColors.getBorderColor()
            )
        )

        // Check IP button, plus the auto-detect button while an address is typed
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Disabled while loading, so repeated taps cannot start overlapping checks from this
            // button.
            Button(
                onClick = { executeCheck(null) },
                modifier = Modifier.weight(1f).height(44.dp),
                enabled = !isLoading.value,
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(containerColor = ButtonColors.getContainerColor())
            ) {
                IpCheckerButtonContent(isLoading)
            }
            // Clearing the field must come first: executeCheck(null) then reads a blank input and
            // passes a null target.
            if (ipInput.value.isNotBlank()) {
                OutlinedButton(
                    onClick = {
                        ipInput.value = ""
                        executeCheck(null)
                    },
                    modifier = Modifier.height(44.dp),
                    shape = RoundedCornerShape(10.dp),
                    border = BorderStroke(1.dp, ButtonColors.getBorderColor()),
                    content = IpToolLambdas.myIpButton
                )
            }
        }

        // ── Results ────────────────────────────────────────────────────────────
        result.value?.let { info ->
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // Shown for any non-null result, whatever isSuccess holds; all three cards read
                // the same info.
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(14.dp),
                    color = ButtonColors.getSurfaceColor(),
                    border = BorderStroke(1.dp, ButtonColors.getBorderColor())
                ) {
                    IpResultCard(
                        info = info,
                        ipInput = ipInput,
                        clipboard = clipboard,
                        context = ctx,
                        onCopyIp = onCopyIp,
                        onRefresh = onRefresh
                    )
                }
                // The secondary cards use a half-alpha border to sit below the main result card.
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = ButtonColors.getCardColor(),
                    border = BorderStroke(1.dp, ButtonColors.getBorderColor().copy(alpha = 0.5f))
                ) {
                    NetworkInfoContent(info)
                }
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = ButtonColors.getCardColor(),
                    border = BorderStroke(1.dp, ButtonColors.getBorderColor().copy(alpha = 0.5f))
                ) {
                    LocalDeviceContent(info)
                }
            }
        }
    }
}
