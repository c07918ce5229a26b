/*
 * Renders one selectable location card for a given index in a lazy list and highlights it when its
 * code matches the shared selected name. Clicking the card writes that code into the shared state
 * through a kind 0 StateSetterAction. Every card reading that state then recomposes, so the
 * highlight moves to the clicked card.
 */
package app.countryselect

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ButtonColors

internal class LocationListItems(
    private val servers: List<Pair<String, String>>,
    private val selectedName: MutableState<String>,
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, i: Int) {
        val item = this.servers[i]
        val str = item.second
        // Only the pair's second value (the code) is compared, not the display name; for example,
        // a pair whose second value is "AUTO" is selected when selectedName holds "AUTO".
        val isSelected = str == this.selectedName.value
        val shape = RoundedCornerShape(14.dp)
        val backgroundColor = if (isSelected) {
            ButtonColors.accent().copy(alpha = 0.14f)
        } else {
            ButtonColors.cardBackground()
        }
        // Selected cards get a 1.5 dp full-accent border, while the others get a 1 dp border at
        // 35% alpha.
        val borderWidth = if (isSelected) 1.5f else 1.0f
        val borderColor = if (isSelected) {
            ButtonColors.accent()
        } else {
            ButtonColors.border().copy(alpha = 0.35f)
        }
        val border = BorderStroke(borderWidth.dp, borderColor)
        // The action is keyed on item, so it is rebuilt only when the pair at this index changes;
        // kind 0 makes it write item.second into selectedName.
        val onClick = remember(item) { StateSetterAction(item, 0, this.selectedName) }
        Surface(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth(1.0f).height(58.dp),
            shape = shape,
            color = backgroundColor,
            border = border
        ) {
            LocationRow(isSelected, item)()
        }
    }
}
