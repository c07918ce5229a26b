/*
 * Draws one country chip per list position by looking up countries[index] and passing it to
 * GroupHeader. The chip is marked selected when searchState matches that name without regard to
 * case. Each chip's click handler is remembered and rebuilt only when the view model or the
 * country changes.
 */
package serverlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import countries.SelectCountryAction
import xyz.belrovia.app.ui.screens.servers.ServerListViewModel

/** One header item per country name in [countries]. */
class CountryFilterItems(
    val countries: List<String>,
    val tint: Color,
    val viewModel: ServerListViewModel,
    val searchState: MutableState<String?>,
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(item: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // When the caller leaves these bits unset, the composer is asked whether the item scope
        // changed: 4 means changed and 2 means unchanged.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(item)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The chip is skipped only if the item scope and index are both unchanged, bit 7 is set,
        // bit 0 is clear and the composer is skipping. For example, 2 or 16 or 128 masks to 146
        // and skips; a changed index gives 32, which masks to 130 and recomposes.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val country = countries[index]
            composer.startReplaceGroup(-1814207799)
            // A null filter value never equals a country name, so no country chip is selected
            // while it is null.
            val selected = searchState.value.equals(country, ignoreCase = true)
            composer.startReplaceGroup(-1859630058)
            val invalid = composer.changedInstance(viewModel) or composer.changed(country)
            var onClick = composer.rememberedValue()
            if (invalid || onClick == Composer.Empty) {
                onClick = SelectCountryAction(viewModel, 1, country)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceGroup()

            GroupHeader(country, selected, false, tint, onClick as () -> Unit, composer, 0, 4)
            composer.endReplaceGroup()
        }
    }
}
