/*
 * Animates the card offset back to 0, suspending while it runs.
 */
package app.ui.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun resetSheetOffset(handleOffset: Animatable<Float, AnimationVector1D>) {
    handleOffset.animateTo(0f)
}
