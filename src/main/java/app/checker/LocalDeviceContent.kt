/*
 * Renders a padded column that describes the device's own network interfaces from an IpInfoResult.
 * It shows a heading, then an "Active Network" row every time, then a local IP row and a VPN IP
 * row only when those fields are non-null. Each row places its label at the left edge and its
 * value at the right edge of the full width. The function keeps no state of its own, so it
 * recomposes with whatever info the caller passes.
 */
package app.checker

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors

@Composable
fun LocalDeviceContent(info: IpInfoResult) {
    // The 8dp spacing is placed only between children that are actually emitted, so a skipped IP
    // row leaves no empty gap.
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "LOCAL DEVICE INTERFACES",
            color = ButtonColors.labelColor,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold
        )
        // Full width combined with SpaceBetween pushes the label to the left edge and the value to
        // the right edge; Top alignment keeps both aligned at the top if the value wraps.
        Row(
            modifier = Modifier.fillMaxWidth(1.0f),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Active Network",
                color = ButtonColors.dividerColor,
                fontSize = 12.sp
            )
            val valueColor = ButtonColors.errorColor
            val valueWeight = FontWeight.SemiBold
            // networkType is shown with no blank check, so an empty string still produces this
            // row, with an empty value.
            Text(
                text = info.networkType,
                color = valueColor,
                fontSize = 12.sp,
                fontWeight = valueWeight
            )
        }
        // Reading the property once into a local means the null check and the Text below use the
        // same value, typed as a non-null String inside the branch.
        val localIp: String? = info.localIp
        // A null localIp drops the whole row rather than showing a placeholder.
        if (localIp != null) {
            Row(
                modifier = Modifier.fillMaxWidth(1.0f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Local IP (LAN / Wi-Fi)",
                    color = ButtonColors.dividerColor,
                    fontSize = 12.sp
                )
                val ipColor = ButtonColors.errorColor
                // Monospace keeps the digits of the address evenly spaced.
                val monospace = FontFamily.Monospace
                Text(
                    text = localIp,
                    color = ipColor,
                    fontSize = 12.sp,
                    fontFamily = monospace
                )
            }
        }
        val vpnIp: String? = info.vpnIp
        if (vpnIp != null) {
            Row(
                modifier = Modifier.fillMaxWidth(1.0f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "VPN Tunnel IP (tun0)",
                    color = ButtonColors.dividerColor,
                    fontSize = 12.sp
                )
                // The VPN address uses containerColor and bold weight, which sets it apart from
                // the other value texts.
                val vpnColor = ButtonColors.containerColor
                // The VPN value combines monospace and bold, while the local IP value uses
                // monospace alone.
                val monospace = FontFamily.Monospace
                val vpnWeight = FontWeight.Bold
                Text(
                    text = vpnIp,
                    color = vpnColor,
                    fontSize = 12.sp,
                    fontWeight = vpnWeight,
                    fontFamily = monospace
                )
            }
        }
    }
}
