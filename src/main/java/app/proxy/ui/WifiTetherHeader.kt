/*
 * Draws a top bar with a back-arrow button on the left and a two-line title and subtitle filling
 * the rest of the row. The button only forwards its click to onToggle, and the header holds no
 * state of its own.
 */
package app.proxy.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors

@Composable
fun WifiTetherHeader(onToggle: () -> Unit) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The background is applied after size, so the rounded 12 dp surface fill covers exactly
        // the 40 dp button box.
        IconButton(
                    onClick = onToggle,
            modifier = Modifier.size(40.dp).background(ButtonColors.surface(), RoundedCornerShape(12.dp))
        ) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }

        Spacer(modifier = Modifier.width(16.dp))

        // weight(1f) gives this column all the width left after the button and the 16 dp spacer,
        // so a long subtitle wraps instead of widening the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title takes the theme's titleLarge style but forces bold weight. Its explicit
            // primary text color overrides any color set by that style.
            Text(
                text = "WiFi Tethering",
                color = ButtonColors.primaryText(),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge
            )
            Text(
                text = "Share VPN connection over WiFi Hotspot",
                color = ButtonColors.mutedText(),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}
