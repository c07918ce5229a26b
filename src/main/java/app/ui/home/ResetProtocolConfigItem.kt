/*
 * Shows a label reading "Reset", then the protocol's display name, then "Config", in primary
 * colour at normal weight.
 */
package app.ui.home

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.AppTheme
import xyz.belrovia.app.domain.model.Protocol

@Composable
fun ResetProtocolConfigItem(protocol: Protocol) {
    Text(
        text = "Reset ${protocol.displayName} Config",
        color = AppTheme.textPrimary,
        fontWeight = FontWeight.Normal,
    )
}
