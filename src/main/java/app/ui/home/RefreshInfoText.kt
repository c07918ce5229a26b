/*
 * Draws a small 15 dp refresh icon whose color switches with the refreshing flag and whose
 * rotation follows a state value.
 */
package app.ui.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.ui.draw.rotate

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorValues

@Composable
private fun RefreshInfoText(refreshing: Boolean, alpha: State<Float>) {
    val tintColor =
        if (refreshing) ColorValues.fromArgb(0xFFEF5350) else ColorValues.fromArgb(0xFFFFD700)
    // alpha.value is read during composition, so each change to that state recomposes the icon and
    // sets its rotation in degrees.
    Icon(
        imageVector = Icons.Filled.Refresh,
        contentDescription = "Refresh Info",
        modifier = Modifier.size(15.dp).rotate(alpha.value),
        tint = tintColor
    )
}
