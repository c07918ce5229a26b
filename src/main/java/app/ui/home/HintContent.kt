/*
 * Draws a 36 by 4 dp drag handle with 12 dp above and below, clipped to a circle so its ends are
 * rounded, and filled with the secondary text color at 40% opacity.
 */
package app.ui.home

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
import theme.ThemeColors

val HintContent: @Composable () -> Unit = {
    Box(
        Modifier.padding(vertical = 12.dp).width(36.dp).height(4.dp).clip(CircleShape)
            .background(ThemeColors.textSecondary().copy(alpha = 0.4f), RectangleShape)
    )
}
