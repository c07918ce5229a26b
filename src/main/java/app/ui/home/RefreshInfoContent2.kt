/*
 * Draws a 15 dp refresh icon whose rotation is read from a State during composition, so each
 * change of that value redraws it at the new angle, and whose tint comes from the theme flag.
 */
package app.ui.home

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.foundation.layout.size
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.unit.dp

import androidx.compose.ui.graphics.Color

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

@Composable
fun RefreshInfoContent2(isDarkTheme: Boolean, rotationState: State<Float>) {
    Icon(
        Icons.Filled.Refresh,
        "Refresh Info",
        Modifier.size(15.dp).rotate(
            rotationState.value
        ),
        Color(
            if (isDarkTheme) {
                0xFFEF5350
            } else {
                0xFFAB47BC
            }
        )
    )
}
