/*
 * Renders the "All" chip of a tier filter; it shows as selected while no tier is chosen, and
 * clicking it clears the shared tierState back to null.
 */
package app.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun androidx.compose.foundation.lazy.LazyItemScope.TierFilterItem(
    tierState: MutableState<String?>
) {
    CategoryChip(
        label = "All",
        selected = tierState.value == null,
        onClick = { tierState.value = null }
    )
}
