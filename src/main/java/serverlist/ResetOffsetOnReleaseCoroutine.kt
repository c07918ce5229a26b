package serverlist

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

class ResetOffsetOnReleaseCoroutine(
    private val animatedOffset: Animatable<Float, AnimationVector1D>
) {

    /**
     * Suspends until the offset has animated back to 0 after release.
     */
    suspend operator fun invoke() {
        animatedOffset.animateTo(0f)
    }
}
