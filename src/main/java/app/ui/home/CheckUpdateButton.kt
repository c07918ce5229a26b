/*
 * Draws the refresh icon at 16 dp square, in the theme's icon tint, labeled "Check Update" for
 * accessibility services.
 */
package app.ui.home

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.ThemeColors

val CheckUpdateButton: @Composable () -> Unit = {
    val icon = Icons.Filled.Refresh
    val tint = ThemeColors.iconTint()
    Icon(icon, "Check Update", Modifier.size(16.dp), tint)
}
