package app.ui.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

/** One drag step of the sheet card: moves it by [dragAmount], no further than [threshold] either way. */
class SettleSliderOffset(
    private val handleOffset: Animatable<Float, AnimationVector1D>,
    private val dragAmount: Float,
    private val threshold: Float,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        handleOffset.snapTo((handleOffset.value + dragAmount).coerceIn(-threshold, threshold))
    }
}
