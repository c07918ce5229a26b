/*
 * Draws the install status of one CuratedApp as a compact row: a check icon and "Installed" in the
 * primary colour, or just "Not Installed" in the label colour. The app is fixed at construction,
 * and invoke is composable, so an instance can be called like a composable function.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.ui.text.font.FontWeight

internal class InstalledStatusLambda(
    private val state: CuratedApp
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon and its 3 dp gap appear only for installed apps, so "Not Installed" starts
            // right at the row's padding.
            if (state.isInstalled) {
                Icon(
                    Icons.Filled.CheckCircle,
                    null,
                    Modifier.size(10.dp),
                    ButtonColors.primary
                )
                Spacer(Modifier.width(3.dp))
            }
            // The wording and colour follow the same isInstalled flag as the icon, so all three
            // stay consistent.
            Text(
                text = if (state.isInstalled) "Installed" else "Not Installed",
                color = if (state.isInstalled)
                    ButtonColors.primary
                else
                    ButtonColors.getLabelColor(),
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}
