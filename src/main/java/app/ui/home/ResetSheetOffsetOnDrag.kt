package app.ui.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

// Server card gesture handler
// Called from pointerInput inside SheetServerCard
internal suspend fun resetSheetOffsetOnDrag(handleOffset: Animatable<Float, AnimationVector1D>) {
    // Drag cancel skips the midpoint rule, so the card always returns to 0.
    handleOffset.animateTo(0f)
}
