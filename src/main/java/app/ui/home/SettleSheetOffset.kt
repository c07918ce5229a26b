package app.ui.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

// Used after a drag ends: past half the distance the card settles on that side,
// otherwise it returns to 0
internal suspend fun settleSheetOffset(
    handleOffset: Animatable<Float, AnimationVector1D>,
    sheetHeightPx: Float,
) {
    // Example with height 400: offset -250 settles at -400, 250 at 400, 150 back at 0.
    val midPoint = -sheetHeightPx / 2f
    when {
        handleOffset.value < midPoint -> handleOffset.animateTo(-sheetHeightPx)
        handleOffset.value > sheetHeightPx / 2f -> handleOffset.animateTo(sheetHeightPx)
        else -> handleOffset.animateTo(0f)
    }
}
