/*
 * Renders one settings row, with a title and an explanation on the left and a switch on the right.
 * The switch is bound to a caller-owned Boolean state, which it both reads and writes.
 */
package app.ui.home

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.primaryColor
import app.theme.surfaceVariantColor
import app.theme.textPrimaryColor
import app.theme.textSecondaryColor

@Composable
fun LockConfigurationContent(
    lockConfiguration: MutableState<Boolean>
) {
    Row(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 gives the text column all the width the switch does not need, which pushes the
        // switch to the end of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = "Lock Configuration Settings",
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
                color = textPrimaryColor()
            )
            Text(
                text = "Hides host/port/payload details upon import",
                style = MaterialTheme.typography.bodySmall,
                color = textSecondaryColor()
            )
        }
        // Toggling writes the new value straight into the caller's state, and the resulting
        // recomposition moves the switch. The scale modifier shrinks only the drawing, not the
        // space the switch takes in the layout.
        Switch(
            checked = lockConfiguration.value,
            onCheckedChange = { lockConfiguration.value = it },
            modifier = Modifier.scale(0.85f),
            colors = SwitchDefaults.colors(
                checkedThumbColor = Color.White,
                checkedTrackColor = primaryColor(),
                uncheckedThumbColor = textSecondaryColor(),
                uncheckedTrackColor = surfaceVariantColor()
            )
        )
    }
}
