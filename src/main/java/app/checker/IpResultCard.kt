/*
 * Draws the IP checker's result card and the check button's content. When the lookup did not
 * succeed, the card returns early after the failure text, so no address row or chip renders. On
 * success it shows the address with a copy button, the family and VPN labels, and two chips that
 * pass the address to the callbacks. The button content switches between a spinner and an icon
 * with a label, driven by the shared loading state.
 */
package app.checker

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors
import app.toast.ToastManager

/**
 * Main IP result: the address with copy, its family and VPN state, and the chips that hand the
 * address to the Pinger (onCopyIp) and the Port Checker (onRefresh). A failed lookup shows why.
 */
@Composable
fun IpResultCard(
    info: IpInfoResult,
    ipInput: MutableState<String>,
    clipboard: ClipboardManager,
    context: Context,
    onCopyIp: (String) -> Unit,
    onRefresh: (String) -> Unit
) {
    Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // return@Column leaves only the column's lambda, so the card keeps its padding and shows
        // just the two texts.
        if (!info.isSuccess) {
            Text("Lookup Failed", color = ButtonColors.ErrorColor, fontSize = 14.sp, fontWeight = FontWeight.Bold)
            // A null message falls back to a fixed generic text.
            Text(info.errorMessage ?: "Unknown error occurred", color = ButtonColors.getLabelColor(), fontSize = 12.sp)
            return@Column
        }
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            IpInfoSummaryContent(info.countryFlag, info.ip, ButtonColors.getTextColor())
            // Copies info.ip and confirms with a toast, using the context the caller passed in.
            IconButton(
                onClick = {
                    clipboard.setText(AnnotatedString(info.ip))
                    ToastManager.show(context, "Copied ${info.ip}")
                },
                content = IpToolLambdas.copyIpButton
            )
        }
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Both labels take their text from flags on the result; the second argument is false
            // for the family label and equals isVpn for the VPN label.
            IpCheckLabelContent(if (info.isIpv6) "IPv6" else "IPv4", false)
            IpCheckLabelContent(if (info.isVpn) "VPN Active" else "No VPN", info.isVpn)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Whatever the parameter names suggest, the first chip passes the address to onCopyIp
            // and the second passes it to onRefresh, in line with the ping and port-check button
            // contents.
            Surface(modifier = Modifier.clip(CircleShape).clickable { onCopyIp(info.ip) }, shape = CircleShape, color = ButtonColors.getChipColor(), content = IpToolLambdas.pingButton)
            Surface(modifier = Modifier.clip(CircleShape).clickable { onRefresh(info.ip) }, shape = CircleShape, color = ButtonColors.getChipColor(), content = IpToolLambdas.checkPortsButton)
        }
    }
}

// Button content: a spinner while the lookup runs, otherwise icon and label
@Composable
fun RowScope.IpCheckerButtonContent(isLoading: MutableState<Boolean>) {
    // Reads the state directly, so the button content recomposes when executeCheck flips
    // isLoading.
    if (isLoading.value) {
        CircularProgressIndicator(modifier = Modifier.size(16.dp), color = Color.White, strokeWidth = 2.dp)
    } else {
        Icon(Icons.Filled.Search, contentDescription = null, modifier = Modifier.size(16.dp), tint = Color.White)
        Spacer(modifier = Modifier.width(6.dp))
        Text("Check IP", color = Color.White, fontWeight = FontWeight.Bold)
    }
}
