/*
 * Composes an IP lookup form: a text field bound to ipInput, a check button, a conditional
 * clear-and-check button, and result cards that appear once result holds a value. The three state
 * holders are remembered here and handed, with the coroutine scope and context, to executeCheck.
 * The automatic check passes initialIp as the last argument, while both buttons pass null.
 */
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

/**
 * IP checker tool: address input, check buttons and the result cards.
 */
@Composable
fun IpCheckerToolScreen(
    initialIp: String,
    onCopyIp: (String) -> Unit,
    onRefresh: (String) -> Unit
) {
    // Context and clipboard are read once and handed down: ctx goes to executeCheck and
    // IpResultCard, clipboard only to IpResultCard.
    val ctx = LocalContext.current
    val clipboard = LocalClipboardManager.current
    // The scope lives as long as this composable stays in composition, and the click handlers use
    // it to call executeCheck.
    val scope = rememberCoroutineScope()
    // Keyed on initialIp, so a new initialIp replaces whatever was typed. Recompositions with the
    // same value keep the user's text.
    val ipInput = remember(initialIp) { mutableStateOf(initialIp) }
    // Unkeyed, so the loading flag and the last result survive an initialIp change.
    val isLoading = remember { mutableStateOf(false) }
    val result = remember { mutableStateOf<IpInfoResult?>(null) }

    // Runs on first composition and again whenever initialIp changes. A blank initialIp skips the
    // automatic check and leaves the form idle until a button is pressed.
    LaunchedEffect(initialIp) {
        if (initialIp.isNotBlank()) executeCheck(scope, isLoading, ctx, ipInput, result, initialIp)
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
            // weight(1f) gives this button all the width the optional outlined button leaves. It
            // is disabled while isLoading.value is true.
            Button(
                onClick = { executeCheck(scope, isLoading, ctx, ipInput, result, null) },
                modifier = Modifier.weight(1f).height(44.dp),
                enabled = !isLoading.value,
                shape = RoundedCornerShape(10.dp),
                colors = ButtonDefaults.buttonColors(containerColor = ButtonColors.getContainerColor())
            ) {
                // The state holder is passed rather than its value, so the content reads isLoading
                // itself.
                IpCheckerButtonContent(isLoading)
            }
            // Shown only while the field has non-blank text; for example, a field holding only
            // spaces hides it.
            if (ipInput.value.isNotBlank()) {
                // ipInput is cleared before executeCheck is called, so the field is already empty
                // when the call receives it. Swapping the two steps would hand it the typed text
                // instead.
                OutlinedButton(
                    onClick = {
                        ipInput.value = ""
                        executeCheck(scope, isLoading, ctx, ipInput, result, null)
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
                // This first card uses the surface color and a full-strength border. The next two
                // use the card color with a half-alpha border.
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(14.dp),
                    color = ButtonColors.getSurfaceColor(),
                    border = BorderStroke(1.dp, ButtonColors.getBorderColor())
                ) {
                    // Only this card gets ipInput, the clipboard, the context and the caller's
                    // onCopyIp and onRefresh callbacks.
                    IpResultCard(
                        info = info,
                        ipInput = ipInput,
                        clipboard = clipboard,
                        context = ctx,
                        onCopyIp = onCopyIp,
                        onRefresh = onRefresh
                    )
                }
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = ButtonColors.getCardColor(),
                    border = BorderStroke(1.dp, ButtonColors.getBorderColor().copy(alpha = 0.5f))
                ) {
                    // The two detail cards receive only the result object.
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
