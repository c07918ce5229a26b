package app.checker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow

/**
 * Displays the DNS resolution status label, optionally showing a loading indicator.
 *
 * This composable:
 * - Shows a circular progress indicator while resolving
 * - Displays an icon alongside the corresponding text when not resolving
 *
 * @param isResolving State telling whether the DNS resolution process is currently active.
 */
@Composable
fun RowScope.DnsStatusLabel(isResolving: MutableState<Boolean>) {
    // This is a RowScope extension, so it must be called inside a Row. Reading isResolving.value
    // here means flipping the state swaps the spinner and the icon.
    if (isResolving.value) {
        val colorPrimary = Color.White
        CircularProgressIndicator(
            modifier = Modifier.size(18.dp),
            color = colorPrimary,
            strokeWidth = 2.dp
        )
        // Both indicators are 18dp wide, but the gap is 8dp here and 6dp below, so the text shifts
        // by 2dp between states.
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = "Resolving DNS Records...",
            color = colorPrimary,
            fontWeight = FontWeight.Bold
        )
    } else {
        val colorPrimary = Color.White
        // The description is null because the text next to the icon already says what it means.
        Icon(
            imageVector = Icons.Filled.PlayArrow,
            contentDescription = null,
            tint = colorPrimary,
            modifier = Modifier.size(18.dp)
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = "Resolve Host to IP",
            color = colorPrimary,
            fontWeight = FontWeight.Bold
        )
    }
}
