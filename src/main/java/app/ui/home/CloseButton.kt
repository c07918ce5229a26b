/*
 * Draws the close icon at its default size, in the theme's icon tint.
 */
package app.ui.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import theme.ThemeColors

val CloseButton: @Composable () -> Unit = {
    Icon(Icons.Filled.Close, "Close", tint = ThemeColors.iconTint())
}
