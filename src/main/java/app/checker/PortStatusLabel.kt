/*
 * Renders one port and its label as small padded text: port 443 with label "web" reads "443
 * (web)". Reachable ports get the theme border color in bold, and unreachable ones get the divider
 * color in normal weight.
 */
package app.checker

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors
import androidx.compose.ui.text.font.FontWeight

@Composable
fun PortStatusLabel(port: Int, label: String, reachable: Boolean) {
    Text(
        text = "$port ($label)",
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
        color = if (reachable) ButtonColors.getBorderColor() else ButtonColors.getDividerColor(),
        fontSize = 10.sp,
        fontWeight = if (reachable) FontWeight.Bold else FontWeight.Normal
    )
}
