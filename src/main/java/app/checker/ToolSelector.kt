/*
 * Draws a horizontally scrolling row of circular chips, one per NetworkTool entry in declaration
 * order. Each entry is compared with screenName to pick its color and its selected label. Clicks
 * go through ConditionalInvokeAction together with that selected flag.
 */
package app.checker

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors

/**
 * Chip row under a tool's top bar, one chip per tool. The current tool's chip is highlighted and
 * does nothing; any other chip hands its tool to onClick.
 */
@Composable
fun ToolSelector(screenName: NetworkTool, onClick: (NetworkTool) -> Unit, modifier: Modifier? = null) {
    // A null modifier falls back to the empty Modifier. Padding comes after horizontalScroll, so
    // it pads the scrolled content rather than the viewport.
    Row(
        modifier = (modifier ?: Modifier).fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        NetworkTool.entries.forEach { tool ->
            val selected = tool == screenName
            // Clipping before clickable cuts the click ripple to the circle.
            Surface(
                modifier = Modifier.clip(CircleShape).clickable(onClick = { ConditionalInvokeAction(selected, onClick, tool).invoke() }),
                shape = CircleShape,
                color = if (selected) ButtonColors.getContentColor() else ButtonColors.getChipColor(),
                border = BorderStroke(1.dp, ButtonColors.getBorderColor())
            ) {
                LabeledFieldContent(tool, selected)
            }
        }
    }
}
