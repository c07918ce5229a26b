/*
 * Draws the inside of an update-check button as a row: a small spinner with "Checking..." while a
 * check runs, otherwise a refresh icon with "Check for Updates"; the caller picks which by passing
 * checking.
 */
package app.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette

@Composable
private fun RowScope.CheckButtonContent(checking: Boolean) {
    // Both branches put an 18dp leading graphic before bold text, so switching the flag mainly
    // swaps content.
    if (checking) {
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            color = ColorPalette.buttonContent,
            strokeWidth = 2.dp,
        )
        Spacer(Modifier.width(10.dp))
        Text(
            text = "Checking...",
            color = ColorPalette.buttonContent,
            fontWeight = FontWeight.Bold,
        )
    } else {
        // A null contentDescription leaves accessibility services to read only the text beside the
        // icon.
        Icon(
            imageVector = Icons.Filled.Refresh,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = "Check for Updates",
            fontWeight = FontWeight.Bold,
        )
    }
}
