/*
 * Renders a small padded label whose look shows its state. When active it uses the primary color
 * and semibold weight; otherwise it uses the theme's secondary text color and normal weight.
 */
package app.checker

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.secondaryTextColor

@Composable
internal fun StatusLabelContent(text: String, active: Boolean) {
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
        color = if (active) MaterialTheme.colorScheme.primary else secondaryTextColor(),
        fontSize = 11.sp,
        fontWeight = if (active) FontWeight.SemiBold else FontWeight.Normal
    )
}
