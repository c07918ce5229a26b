/*
 * Draws one labelled figure of the usage screen on a tinted, rounded background.
 */
package app.ui.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors

/** One figure of the usage screen: a label over its value, tinted with [color]. */
@Composable
fun SummaryRow(modifier: Modifier, label: String, value: String, color: Color) {
    // background comes before padding, so the 12 percent tint of color fills the rounded shape
    // including the 12dp padding, with the text inside it. The caller's modifier, such as a
    // weight, applies first.
    Column(modifier.background(color.copy(alpha = 0.12f), RoundedCornerShape(12.dp)).padding(12.dp)) {
        Text(label, color = ButtonColors.labelColor, style = MaterialTheme.typography.labelSmall)
        Text(value, color = color, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
    }
}
