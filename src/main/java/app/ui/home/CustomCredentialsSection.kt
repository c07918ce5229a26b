/*
 * Renders a row with a bold title and a smaller description on the left and a switch on the right,
 * bound two-way to a caller-owned MutableState<Boolean>. Toggling writes straight into that state.
 * The switch reads the value during composition, so a change made anywhere else redraws it.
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
import app.theme.ButtonColors

class CustomCredentialsSection(
    private val useCustomState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column only the width left after the switch is measured.
            // Long descriptions therefore wrap instead of pushing the switch off the row.
            Column(modifier = Modifier.weight(1f)) {
                val theme = MaterialTheme.typography
                // copy keeps the theme's bodyMedium size and line height and only forces bold.
                val primaryLabelStyle = theme.bodyMedium.copy(fontWeight = FontWeight.Bold)

                Text(
                    "Use Custom Credentials",
                    color = ButtonColors.getTitleColor(),
                    style = primaryLabelStyle
                )

                val descriptionStyle = theme.bodySmall

                Text(
                    "Override global default accounts for this server",
                    color = ButtonColors.getLabelColor(),
                    style = descriptionStyle
                )
            }

            // scale(0.85f) shrinks only the drawn switch; its layout size and touch area stay full
            // size. Checked uses a white thumb on the container-color track, and unchecked a
            // label-color thumb on the focus-color track.
            Switch(
                checked = useCustomState.value,
                onCheckedChange = { useCustomState.value = it },
                modifier = Modifier.scale(0.85f),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Color.White,
                    checkedTrackColor = ButtonColors.getContainerColor(),
                    uncheckedThumbColor = ButtonColors.getLabelColor(),
                    uncheckedTrackColor = ButtonColors.getFocusColor()
                )
            )
        }
    }
}
