/*
 * Builds a lazy list from profiles grouped by category. For each entry of the sorted map, in key
 * order, it emits a header item followed by one card per profile. The card equal to the given
 * profile is marked selected, and each tap goes through TweakProfileClickAction with the scope,
 * sheet state and tap callback.
 */
package app.ui.home

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.SheetState
import androidx.compose.material3.ExperimentalMaterial3Api

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import xyz.belrovia.app.domain.model.TweakProfile
import java.util.SortedMap

@OptIn(ExperimentalMaterial3Api::class)
class TweakListLazyContent(
    private val groups: SortedMap<String, List<TweakProfile>>,
    private val profile: TweakProfile,
    private val scope: CoroutineScope,
    private val actions: SheetState,
    private val onTap: (TweakProfile) -> Unit,
) : ((LazyListScope) -> Unit) {
    override fun invoke(p1: LazyListScope) {
        groups.forEach { (category, list) ->
            p1.item(key = "header_$category") {
                UpperCaseHeaderItem(title = category)
            }

            // Selection is tested with ==, not identity, and profile ids must not repeat between
            // groups.
            p1.items(list, key = { it.id }) { tweak ->
                TweakProfileCard(
                    profile  = tweak,
                    isSelected = tweak == profile,
                    onClick  = TweakProfileClickAction(scope, actions, onTap, tweak),
                )
            }
        }
    }

}
