/*
 * Converts an animated float into a horizontal pixel offset for layout, so a row can slide while
 * it is swiped.
 */
package serverlist

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

class OffsetByAnimationLambda(
    private val isAnimated: Boolean,
    private val animatedOffset: Animatable<Float, AnimationVector1D>
) : (Density) -> IntOffset {

    override fun invoke(density: Density): IntOffset {
        // Unanimated rows stay at x 0; otherwise the value is rounded, e.g. -42.6 becomes -43.
        val offsetX = if (isAnimated) animatedOffset.value.roundToInt() else 0
        return IntOffset(offsetX, 0)
    }
}
