/*
 * Draws a compact centered row for a DeviceType: a 14 dp icon from its iconRes, followed by the
 * first word of its label. When highlighted, the icon and text use the theme's primary color and
 * the text is bold. Otherwise the icon uses the label color and the text uses the secondary color.
 */
package app.proxy.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors

@Composable
fun StatusRow(item: DeviceType, highlighted: Boolean) {
    Row(
        modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val painter = painterResource(item.iconRes)
        val color = if (highlighted) {
            MaterialTheme.colorScheme.primary
        } else {
            ButtonColors.getLabelColor()
        }
        // contentDescription gets the full label while the visible text is shortened, so screen
        // readers still read the whole name.
        Icon(
            painter = painter,
            contentDescription = item.label,
            modifier = Modifier.size(14.dp),
            tint = color,
        )

        Spacer(modifier = Modifier.width(4.dp))
        // Keeps the text before the first space, so "Wi-Fi Hotspot" gives "Wi-Fi"; a label with no
        // space is kept whole.
        val label = item.label.substringBefore(" ")
        val fontSize = 11.sp
        val fontWeight = if (highlighted) {
            FontWeight.Bold
        } else {
            FontWeight.Normal
        }
        val color2 = if (highlighted) {
            MaterialTheme.colorScheme.primary
        } else {
            ButtonColors.getSecondaryColor()
        }
        Text(
            text = label,
            color = color2,
            fontSize = fontSize,
            fontWeight = fontWeight,
        )
    }
}
