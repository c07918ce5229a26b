/*
 * Draws a small bold badge reading ONLINE in the theme's active color when online, or STANDBY in
 * its label color otherwise.
 */
package app.proxy.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors

@Composable
fun OnlineStatusContent(online: Boolean) {
    // Only the text and color depend on online; padding, size and weight stay fixed.
    Text(
        text = if (online) "ONLINE" else "STANDBY",
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        color = if (online) ButtonColors.activeColor else ButtonColors.getLabelColor(),
        fontSize = 10.sp,
        fontWeight = FontWeight.Bold,
    )
}
