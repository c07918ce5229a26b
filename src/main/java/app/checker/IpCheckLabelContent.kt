/*
 * Draws a label chip's text in one of two looks chosen by primaryGlow.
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
import app.theme.ButtonColors

/** Label chip text; the highlighted state uses a fixed color and a heavier weight. */
@Composable
fun IpCheckLabelContent(text: String, primaryGlow: Boolean) {
    // Color and weight both follow primaryGlow: true gives white bold text, false the theme
    // divider color at normal weight. The 12 by 6 dp padding sits on the Text itself.
    Text(text,
        modifier = Modifier
            .padding(horizontal = 12.dp, vertical = 6.dp),
        color = if (primaryGlow) Color.White else ButtonColors.getDividerColor(),
        fontSize = 11.sp,
        fontWeight = if (primaryGlow) FontWeight.Bold else FontWeight.Normal
    )
}
