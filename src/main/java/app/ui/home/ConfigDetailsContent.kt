/*
 * Renders a read-only summary of an ImportedConfig as a padded column: a title, four label and
 * value rows for protocol, lock state, tunnel type and expiration, and an optional notes section.
 * Each row uses SpaceBetween across the full width, so the secondary-colored label sits at the
 * left edge and the bold value sits at the right. Every value is derived directly from
 * importedConfig and its config on each composition, with no remembered state, so passing a new
 * ImportedConfig recomposes the whole summary.
 */
package app.ui.home

import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import app.theme.AppColors
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import xyz.belrovia.app.domain.model.ProtocolConfig
import xyz.belrovia.app.ui.screens.home.ImportedConfig

@Composable
fun ConfigDetailsContent(importedConfig: ImportedConfig) {
    // config is the protocol-specific payload, and it is used only to build the tunnel description
    // below.
    val config = importedConfig.config
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Parsed Configuration Details",
            color = AppColors.accent(),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleMedium
        )
        Spacer(
            modifier = Modifier.height(12.dp)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = "ProtocolType:",
                color = AppColors.textSecondary(),
                fontSize = 13.sp
            )
            val displayName = importedConfig.protocol.displayName
            Text(
                text = displayName,
                color = AppColors.textPrimary(),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(
            modifier = Modifier.height(8.dp)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = "Lock Status:",
                color = AppColors.textSecondary(),
                fontSize = 13.sp
            )
            // The lock flag selects both the text and the color. The locked color is the same one
            // used for an expiring config, and the unlocked color is the same one used for a
            // lifetime config.
            val locked = importedConfig.locked
            Text(
                text = if (locked) "LOCKED (Read-Only)" else "UNLOCKED",
                color = if (locked) Color(0xFFEF5350) else Color(0xFF4CAF50),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(
            modifier = Modifier.height(8.dp)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = "Tunnel Type:",
                color = AppColors.textSecondary(),
                fontSize = 13.sp
            )
            // A when used as a value with no else branch compiles only while these four cases
            // cover every ProtocolConfig type, so adding a new type requires a branch here.
            // Hysteria's protocol is uppercased with Locale.ROOT so the result does not depend on
            // the device language; for example, a protocol of "tcp" gives "Hysteria (UDP / TCP)".
            val tunnelDisplay = when (config) {
                is ProtocolConfig.Hysteria -> "Hysteria (UDP / ${config.protocol.uppercase(Locale.ROOT)})"
                is ProtocolConfig.OpenVpn -> "OpenVPN (${config.tunnelMode.name})"
                is ProtocolConfig.Ssh -> "SSH Tunnel (${config.tunnelMode.name})"
                is ProtocolConfig.V2Ray -> "V2Ray (${config.subProtocol.name} / ${config.network.name})"
            }
            Text(
                text = tunnelDisplay,
                color = AppColors.textPrimary(),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(
            modifier = Modifier.height(8.dp)
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = "Expiration:",
                color = AppColors.textSecondary(),
                fontSize = 13.sp
            )
            val timestamp = importedConfig.expirationTimestamp
            // The timestamp is used only when it is non-null and positive. Date reads it as epoch
            // milliseconds, and it is formatted as month, day and year in the device locale. A
            // null, zero or negative timestamp falls through to the day count, so expirationDays
            // 30 gives "30 Days". With neither value present, the lifetime text is shown.
            val expires = if (timestamp != null && timestamp > 0L) {
                val displayDate = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(Date(timestamp))
                displayDate
            } else if (importedConfig.expirationDays != null) {
                "${importedConfig.expirationDays} Days"
            } else {
                "Lifetime (No Expiry)"
            }
            // Expiry is detected by comparing against the exact lifetime string, so any date or
            // day count, including "0 Days", is treated as expiring. Both copies of that literal
            // must stay identical or the color choice breaks.
            val logicResult = expires != "Lifetime (No Expiry)"
            val hasExpiry = logicResult
            Text(
                text = expires,
                color = if (hasExpiry) Color(0xFFEF5350) else Color(0xFF4CAF50),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold
            )
        }
        val message = importedConfig.message
        // The notes block, including its divider and spacers, appears only when the message has
        // non-whitespace content. A null message, or one such as "   ", leaves the section out
        // entirely.
        if (message != null && !message.isBlank()) {
            Spacer(
                modifier = Modifier.height(16.dp)
            )
            HorizontalDivider(
                thickness = 1.dp,
                color = AppColors.divider()
            )
            Spacer(
                modifier = Modifier.height(8.dp)
            )
            Text(
                text = "Author Notes:",
                color = AppColors.textSecondary(),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(
                modifier = Modifier.height(4.dp)
            )
            // factory creates a platform TextView once, and update reassigns its text on each
            // recomposition, so a changed message reaches the existing view.
            AndroidView(
                factory = { context -> TextView(context) },
                update = { textView -> textView.text = importedConfig.message }
            )
        }
    }
}
