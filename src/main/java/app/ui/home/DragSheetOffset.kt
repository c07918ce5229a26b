package app.ui.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

// Moves the card by the drag amount, kept within -maxHeightPx..maxHeightPx
internal suspend fun dragSheetOffset(
    handleOffset: Animatable<Float, AnimationVector1D>,
    dragAmount: Float,
    maxHeightPx: Float,
) {
    // snapTo moves without animation. Example: offset 380 plus drag 50 with max 400 gives 400.
    handleOffset.snapTo((handleOffset.value + dragAmount).coerceIn(-maxHeightPx, maxHeightPx))
}
