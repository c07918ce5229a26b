/*
 * Renders the tool picker's sheet body as a centered column. It holds a handle from
 * PingerToolComposables, a title row whose close button calls onDismiss, and a full-width card for
 * each NetworkTool entry, each drawn by RequestCardContent. Picking a card only reports the tool
 * through onToolSelected; closing the sheet is left to whoever supplies that callback.
 */
package app.checker

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ButtonColors

/** Sheet body of the tool picker: handle, title with a close button, then one card per tool. */
@Composable
fun ToolsSheetContent(onDismiss: () -> Unit, onToolSelected: (NetworkTool) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        PingerToolComposables.dividerLambda()
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) lets the title take the free width, which pushes the close button to the
            // end of the row.
            Text("Network Tools", Modifier.weight(1f), ButtonColors.errorColor, 18.sp, fontWeight = FontWeight.Bold)
            IconButton(onClick = onDismiss, content = PingerToolComposables.closeIconLambda)
        }
        // Every entry gets a card, including the tool already open, because this sheet has no
        // selected state.
        NetworkTool.entries.forEach { tool ->
            Surface(
                modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(18.dp)).clickable { onToolSelected(tool) },
                shape = RoundedCornerShape(18.dp),
                color = ButtonColors.cardColor,
                border = BorderStroke(1.dp, ButtonColors.borderColor)
            ) {
                RequestCardContent(tool)
            }
        }
    }
}
