/*
 * Animates the card offset back to 0, suspending until the animation stops.
 */
package app.ui.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun resetSheetOffsetOnRelease(handleOffset: Animatable<Float, AnimationVector1D>) {
    handleOffset.animateTo(0f)
}
