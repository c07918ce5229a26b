package app.ui.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import xyz.belrovia.app.domain.model.TweakProfile

internal fun LazyListScope.TweakProfileItemContent(
    tweakProfiles: List<TweakProfile>,
    selectedTweakProfile: TweakProfile?,
    scope: W5.c_2,
    sheetState: V.T3_2,
    onSelectTweak: (TweakProfile) -> Unit
) {
    items(tweakProfiles.size) { idx ->
        val profile = tweakProfiles[idx]
        // Matching by id marks an equal profile as selected even if it is a different instance. A
        // null selection marks none.
        val isSelected = selectedTweakProfile?.id == profile.id
        TweakProfileCard(
            profile = profile,
            isSelected = isSelected,
            onClick = remember(scope, sheetState, onSelectTweak, profile) {
                // Rebuilt only when the scope, sheet, callback or profile changes.
                TweakProfileClickAction(scope, sheetState, onSelectTweak, profile)
            }
        )
    }
}
