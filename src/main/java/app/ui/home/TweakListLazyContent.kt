package app.ui.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import xyz.belrovia.app.domain.model.TweakProfile
import java.util.SortedMap

class TweakListLazyContent(
    private val groups: SortedMap<String, List<TweakProfile>>,
    private val profile: TweakProfile,
    private val scope: W5.c_2,
    private val actions: V.T3_2,
    private val onTap: (TweakProfile) -> Unit,
) : ((LazyListScope) -> Unit) {
    override fun invoke(p1: LazyListScope) {
        // SortedMap yields categories in key order, and each header is followed by its profiles.
        groups.forEach { (category, list) ->
            p1.item(key = "header_$category") {
                UpperCaseHeader(text = category)
            }

            // Duplicate ids, even across categories, break key uniqueness.
            p1.items(list, key = { it.id }) { tweak ->
                TweakItemCard(
                    tweak    = tweak,
                    selected = tweak == profile,
                    onClick  = { onTap(tweak) },
                    scope    = scope,
                    actions  = actions
                )
            }
        }
    }

}
