package app.countryselect

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

/**
 * One selectable card per (display name, code) pair; the selection holds the chosen code.
 */
fun LazyListScope.countryItems(countries: List<Pair<String, String>>, selected: MutableState<String>) {
    items(countries.size, contentType = IndexedListLambda(ReturnNullLambda, countries)) { index ->
        LocationListItems(countries, selected)(this, index)
    }
}
