/*
 * Renders one compact row for a request field, with its icon and short label side by side, styled
 * by whether the field is focused. The caller passes in the focus flag and the row keeps no state
 * of its own, so both icon and text restyle on the next recomposition after the flag changes.
 */
package app.checker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.textSecondaryColor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

@Composable
internal fun LabeledFieldContent(field: RequestFields, focused: Boolean) {
    Row(
        modifier              = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment     = Alignment.CenterVertically,
    ) {
        // The content description is the full label while the visible text is the shorter label,
        // so screen readers announce the longer name.
        Icon(
            imageVector        = field.trailingIcon,
            contentDescription = field.label,
            modifier           = Modifier.size(14.dp),
            tint               = if (focused) Color.White
            else textSecondaryColor()
        )
        // The weight switches between Bold and Medium with focus, so the label's width can shift
        // slightly as focus moves.
        Text(
            text       = field.shortLabel,
            color      = if (focused) Color.White
            else textSecondaryColor(),
            fontSize   = 11.sp,
            fontWeight = if (focused) FontWeight.Bold
            else FontWeight.Medium,
        )
    }
}
