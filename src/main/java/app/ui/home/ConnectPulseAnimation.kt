/*
 * Plays a two-step press pulse on a scale Animatable that the caller creates and owns.
 */
package app.ui.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween

/**
 * =========================================================================================
 * PULSE ANIMATION
 * =========================================================================================
 *
 * Shrinks quickly, then springs back to full size.
 */
internal suspend fun ConnectPulseAnimation(
    animatable: Animatable<Float, AnimationVector1D>
) {
    // Suspends for 110 ms while shrinking to 0.94, so the spring below starts only after this
    // finishes.
    animatable.animateTo(0.94f, animationSpec = tween(110, easing = FastOutLinearInEasing))
    // A damping ratio of 0.5 lets the value overshoot 1.0 before it settles.
    animatable.animateTo(1.00f, animationSpec = spring(dampingRatio = 0.5f, stiffness = 1500f))
}
