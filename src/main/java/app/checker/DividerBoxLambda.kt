/*
 * Draws a small pill-shaped handle bar: a 36 by 4 dp box with 10 dp of space above and below,
 * clipped to a circle shape so its ends round off, and filled with the label color at 40 percent
 * alpha.
 */
package app.checker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors

object DividerBoxLambda {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier
                .padding(vertical = 10.dp)
                .width(36.dp)
                .height(4.dp)
                .clip(CircleShape)
                .background(ButtonColors.labelColor.copy(alpha = 0.4f), RectangleShape)
        )
    }
}
