/*
 * Draws one tier chip per list position through GroupHeader. It works out from the plan name
 * whether the tier is locked and marks the chip selected when it equals selectedTierState. Each
 * chip's click handler is remembered and rebuilt only when the view model or the tier changes.
 */
package serverlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import selection.SelectTierAction
import xyz.belrovia.app.ui.screens.servers.ServerListViewModel

/** One header item per plan tier; tiers the current plan does not include are shown locked. */
class TierFilterItems(
    val tiers: List<PlanTier>,
    val tint: Color,
    val viewModel: ServerListViewModel,
    val planState: MutableState<String?>,
    val selectedTierState: MutableState<PlanTier?>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(item: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(item)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The chip is skipped only when the item scope and index are unchanged (2 and 16), bit 7
        // is set, bit 0 is clear and the composer is skipping.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val tier = tiers[index]
            composer.startReplaceGroup(-1816285884)

            // A tier stays locked unless the user's plan includes it.
            val locked = when (tier) {
                // planState must hold a value whenever a VIP or PRO tier is shown, since it is
                // read with !!. The plan name is compared in upper case, so "pro" unlocks VIP, and
                // "vip" unlocks VIP but leaves PRO locked.
                PlanTier.VIP -> !(planState.value!!.uppercase() == "VIP" || planState.value!!.uppercase() == "PRO")
                PlanTier.PRO -> planState.value!!.uppercase() != "PRO"
                else -> false
            }

            // While selectedTierState holds null, no tier chip is selected.
            val selected = selectedTierState.value == tier
            composer.startReplaceGroup(-1859687572)
            // A new SelectTierAction is built on first composition or when the view model instance
            // or the tier at this index changes.
            val invalid = composer.changedInstance(viewModel) or composer.changed(tier)
            var onClick = composer.rememberedValue()
            if (invalid || onClick == Composer.Empty) {
                onClick = SelectTierAction(viewModel, 1, tier)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()

            GroupHeader(tier.label, selected, locked, tint, onClick as () -> Unit, composer, 0, 0)
            composer.endReplaceGroup()
        }
    }
}
