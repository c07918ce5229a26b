/*
 * Fills a button row with either a progress spinner or an icon, a gap and the "Scan Common" label,
 * all using the theme's content color.
 */
package app.checker

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Troubleshoot
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors

// Button content: a spinner while scanning, otherwise icon and label
@Composable
internal fun RowScope.ScanButtonContent(
    scanning: MutableState<Boolean>,
) {
    // Reading value here subscribes this composable to the flag, so writing the flag elsewhere
    // swaps the contents without passing a new argument.
    if (scanning.value) {
        // Same 16 dp as the idle icon, although the button is narrower without the label.
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            strokeWidth = 2.dp,
            color = ButtonColors.getContentColor(),
        )
    } else {
        Icon(
            Icons.Filled.Troubleshoot,
            contentDescription = null,
            tint = ButtonColors.getContentColor(),
            modifier = Modifier.size(16.dp)
        )
        // The 4 dp gap exists only in the idle branch, between the icon and the text.
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            "Scan Common",
            color = ButtonColors.getContentColor(),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
