/*
 * Renders one mode chip of a lazy list, looked up by index. The chip is selected when its mode
 * equals the shared state and locked depending on the user's tier. A click writes the shared
 * state, then notifies the callback.
 */
package app.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class ModeItemRenderer(
    val modes: List<ServerFilter>,
    val userTier: String,
    val selectedMode: MutableState<ServerFilter>,
    val onModeSelected: (ServerFilter) -> Unit,
) {
    @Composable
    operator fun invoke(modeItemScope: LazyItemScope, index: Int) {
        val mode = modes[index]
        val isSelected = selectedMode.value == mode
        // The entry at ordinal 3 needs a VIP or PRO tier, the one at ordinal 4 a PRO tier
        val isLocked = when (mode.ordinal) {
            // The tier is uppercased before comparing, so "vip" also unlocks ordinal 3.
            3 -> !(userTier.uppercase() == "VIP" || userTier.uppercase() == "PRO")
            4 -> userTier.uppercase() != "PRO"
            else -> false
        }
        // remember keeps the same click lambda across recompositions until one of its keys
        // changes.
        val onClick = remember(selectedMode, mode, onModeSelected) {
            {
                selectedMode.value = mode
                onModeSelected(mode)
            }
        }
        CategoryChip(
            label = mode.name,
            selected = isSelected,
            locked = isLocked,
            onClick = onClick,
        )
    }
}
