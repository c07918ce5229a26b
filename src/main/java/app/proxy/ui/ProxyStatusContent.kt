/*
 * Draws a status line made of an 8 dp round dot and a bold label. It reads PROXY ACTIVE in the
 * active color, or READY TO SHARE in the idle color. The dot and the text use the same color
 * choice, so they always match.
 */
package app.proxy.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors

@Composable
fun ProxyStatusContent(active: Boolean) {
    Row(
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Clip comes before background, so the fill is drawn inside the circle; with background
        // first the dot would be a square.
        Box(
            modifier = Modifier
                .size(8.dp)
                .clip(CircleShape)
                .background(
                    if (active) ButtonColors.activeColor else ButtonColors.idleColor,
                ),
        )
        Spacer(Modifier.width(8.dp))
        // Starts from labelMedium and overrides only size and weight, keeping its other type
        // settings.
        Text(
            text = if (active) "PROXY ACTIVE" else "READY TO SHARE",
            color = if (active) ButtonColors.activeColor else ButtonColors.idleColor,
            style = MaterialTheme.typography.labelMedium.copy(
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
            ),
        )
    }
}
