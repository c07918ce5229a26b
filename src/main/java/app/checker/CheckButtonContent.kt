/*
 * Draws the inside of a check button placed in a row. While checking.value is true it shows only a
 * 16 dp white spinner; otherwise it shows a play icon, a 4 dp gap and a bold label ending with the
 * current hostname.value.
 */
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

@Composable
fun RowScope.CheckButtonContent(checking: MutableState<Boolean>, hostname: MutableState<String>) {
    val contentColor = Color.White
    // Both MutableState values are read here, so the content recomposes when either one changes
    // and swaps between spinner and label without the caller passing new arguments.
    if (checking.value) {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = contentColor,
            strokeWidth = 2.dp
        )
    } else {
        Icon(
            imageVector = Icons.Filled.PlayArrow,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = contentColor
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = "Check Port ${hostname.value}",
            color = contentColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
