/*
 * Draws the "All" chip through GroupHeader. The chip is selected exactly when filterState holds
 * null. Its click handler is cached in the composition and rebuilt only when the view model
 * instance changes.
 */
package serverlist

import app.ui.home.ResetFieldAction
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import xyz.belrovia.app.ui.screens.servers.ServerListViewModel

/**
 * "All" chip of the filter row; it is selected while [filterState] holds no value.
 */
class AllServersItem(
    val itemId: Color,
    val viewModel: ServerListViewModel,
    val filterState: MutableState<String?>,
) : (LazyItemScope, Composer, Int) -> Unit {

    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) {
        // Recomposition is skipped only when bit 0 of changed is clear, bit 4 is set and the
        // composer allows skipping. For example, changed = 16 skips, and changed = 17 recomposes.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val selected = filterState.value == null
            composer.startReplaceGroup(-1859644430)
            val viewModelChanged = composer.changedInstance(viewModel)
            var onClick = composer.rememberedValue()
            // A new ResetFieldAction is built on first composition or when a different viewModel
            // instance arrives. Otherwise the remembered one is reused.
            if (viewModelChanged || onClick == Composer.Empty) {
                onClick = ResetFieldAction(4, viewModel)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()

            GroupHeader("All", selected, false, itemId, onClick as () -> Unit, composer, 6, 4)
        }
    }
}
