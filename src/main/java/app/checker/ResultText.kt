package app.checker

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.secondaryTextColor

/**
 * Displays the result text with styling based on the outcome.
 *
 * Success and failure results use a different color and font weight.
 *
 * @param text Text message to display.
 * @param isSuccess Indicates whether the result represents success or failure.
 */
@Composable
fun ResultText(text: String, isSuccess: Boolean) {
    // Success and failure differ in weight as well as colour, so the outcome does not depend on
    // colour alone.
    val color = if (isSuccess) Color.White else secondaryTextColor()
    val fontWeight = if (isSuccess) FontWeight.Bold else FontWeight.Normal
    // The fixed 10.sp size overrides the theme typography, so the result text stays the same size
    // whatever style is around it.
    Text(
        text = text, color = color,
        fontSize = 10.sp,
        fontWeight = fontWeight,
        modifier = Modifier.padding(horizontal = 8.dp, vertical = 5.dp)
    )
}
