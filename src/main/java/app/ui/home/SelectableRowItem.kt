/*
 * Draws one selectable row with a radio mark, the item text and a smaller label on the right. The
 * caller owns both the shared selected state and the click action, and the row only reads the
 * state.
 */
package app.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors

/** One row of a SelectableRowList: the item, marked while it is the selected one, and a label. */
@Composable
fun SelectableRowItem(item: String, label: String, selected: MutableState<String>, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Marked only while the shared value equals this item exactly. The radio and the whole row
        // call the same onClick.
        RadioButton(selected = selected.value == item, onClick = onClick)
        // Weight 1 gives the item text the leftover width, which pushes the label to the right
        // edge.
        Text(item, modifier = Modifier.weight(1f), color = ButtonColors.titleColor, fontSize = 14.sp)
        Text(label, color = ButtonColors.secondaryText, fontSize = 11.sp)
    }
}
