package app.checker

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorValues

// Chip label; a highlighted entry uses the accent colour and bold weight
fun LabeledTextLine(labResId: String, isHighlight: Boolean): @Composable () -> Unit = {
    val color = if (isHighlight) ColorValues.primary else ColorValues.secondary
    Text(
        text = labResId,
        modifier = Modifier.padding(12.dp, 6.dp),
        color = color,
        fontSize = 11.sp,
        fontWeight = if (isHighlight) FontWeight.Bold else FontWeight.Normal
    )
}
