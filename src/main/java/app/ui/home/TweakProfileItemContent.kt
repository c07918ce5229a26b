/*
 * Adds one lazy-list item per tweak profile. Each item is drawn as a card, which is marked
 * selected when its id matches the selected profile's id.
 */
package app.ui.home

import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.SheetState
import androidx.compose.material3.ExperimentalMaterial3Api

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import xyz.belrovia.app.domain.model.TweakProfile

@OptIn(ExperimentalMaterial3Api::class)
internal fun LazyListScope.TweakProfileItemContent(
    tweakProfiles: List<TweakProfile>,
    selectedTweakProfile: TweakProfile?,
    scope: CoroutineScope,
    sheetState: SheetState,
    onSelectTweak: (TweakProfile) -> Unit
) {
    items(tweakProfiles.size) { idx ->
        val profile = tweakProfiles[idx]
        val isSelected = selectedTweakProfile?.id == profile.id
        TweakProfileCard(
            profile = profile,
            isSelected = isSelected,
            onClick = remember(scope, sheetState, onSelectTweak, profile) {
                TweakProfileClickAction(scope, sheetState, onSelectTweak, profile)
            }
        )
    }
}
