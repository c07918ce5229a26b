/*
 * Shows one bold key/value line whose whole text, label included, takes valueColor.
 */
package app.checker

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Key/value text line, "label value", in the given color. */
@Composable
fun IpInfoSummaryContent(label: String, value: String, valueColor: Color) {
    // Label and value are joined by a single space into one Text, so they share the 13 sp bold
    // style and wrap as one string.
    Text("$label $value",
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 4.dp),
        color = valueColor,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold)
}
