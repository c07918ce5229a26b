/*
 * Draws the header row of a collapsible section, with a fixed title on the left and an arrow on
 * the right that follows the shared expanded flag. The row reads expandedState but never writes
 * it, so the holder of the MutableState must change the flag.
 */
package app.checker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors

/** Lambda content for "Advanced Headers & Body" expandable section. */
class AdvancedHeadersContent(
    val expandedState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth().padding(12.dp, 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("Advanced Headers & Body", color = ButtonColors.getDividerColor(), fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            // Reading expandedState.value here makes the row recompose when the flag changes; true
            // shows the up arrow and false the down arrow.
            val icon = if (expandedState.value) Icons.Filled.KeyboardArrowUp else Icons.Filled.KeyboardArrowDown
            // The null content description keeps the arrow out of accessibility announcements, and
            // it takes the same divider color as the title.
            Icon(icon, null, Modifier.size(18.dp), tint = ButtonColors.getDividerColor())
        }
    }
}
