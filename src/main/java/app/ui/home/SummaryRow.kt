/*
 * Holds two ready-made composable slots that callers place inside their own buttons.
 */
package app.ui.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors

/** Button contents of the config share summary: close the region list, and copy the message. */
object SummaryRow {
    /**
     * Typed with a RowScope receiver so it fits a Row-based button content slot. It shows Done in
     * the accent colour.
     */
    val cloudCodeShare: @Composable RowScope.() -> Unit = { Text("Done", color = ButtonColors.accentColor) }

    /**
     * An 18 dp copy icon in the secondary text colour, with "Copy" as its content description.
     */
    val messagePreview: @Composable () -> Unit = {
        Icon(Icons.Filled.ContentCopy, contentDescription = "Copy", modifier = Modifier.size(18.dp), tint = ButtonColors.secondaryText)
    }
}
