/*
 * Animates the shared offset back to 0 on release, suspending until the animation ends or a newer
 * animation interrupts it.
 */
package serverlist

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

class ResetOffsetOnReleaseCoroutine(
    private val animatedOffset: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        animatedOffset.animateTo(0f)
    }
}
