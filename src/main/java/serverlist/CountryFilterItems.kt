package serverlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import app.countryselect.StateSetterAction
import xyz.belrovia.app.ui.screens.servers.ServerListViewModel

/** One header item per country name in [countries]. */
class CountryFilterItems(
    val countries: List<String>,
    val tint: Color,
    val viewModel: ServerListViewModel,
    val searchState: MutableState<String?>,
) {

    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        val country = countries[index]
        // The comparison ignores case, so "germany" selects "Germany". A null searchState
        // never matches, because country is never null.
        val selected = searchState.value.equals(country, ignoreCase = true)
        // Rebuilt when the viewModel instance or the country changes.
        val onClick = remember(viewModel, country) { StateSetterAction(viewModel, 1, country) }

        GroupHeader(country, selected, false, tint, onClick)
    }
}
