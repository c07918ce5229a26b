package app.checker

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors

/** Lambda: small tag text, highlighted when the flag is set. Captures variables. */
class HostLabel(
    val label: String,
    val useAccentColor: Boolean,
) {
    @Composable
    operator fun invoke() {
        // The accent color is read only when useAccentColor is true; otherwise the divider color.
        val color = if (useAccentColor) ButtonColors.getAccentColor() else ButtonColors.getDividerColor()
        // Tags use a fixed 10 sp size and padding, whichever color applies.
        Text(label, Modifier.padding(8.dp, 4.dp), color, fontSize = 10.sp)
    }
}
