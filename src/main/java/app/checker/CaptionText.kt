/*
 * Draws a short label as a single bold 9 sp Text in the caller's color, padded 6 dp left and right
 * and 2 dp above and below.
 */
package app.checker

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun CaptionText(text: String, color: Color) {
    val tmpFontSize = 9.sp
    val tmpFontWeight = FontWeight.Bold
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        color = color,
        fontSize = tmpFontSize,
        fontWeight = tmpFontWeight,
    )
}
