/*
 * Turns horizontal drags into a swipe offset. Each drag delta moves the shared Animatable
 * instantly, clamped to plus or minus maxSwipeWidthPx. On release, the row snaps open to either
 * side or back to 0, and a cancelled drag returns to 0. The callbacks launch on the given scope
 * because they cannot suspend themselves.
 */
package serverlist

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SwipeGestureCoroutine(
    private val scope: CoroutineScope,
    private val animatedOffset: Animatable<Float, AnimationVector1D>,
    private val maxSwipeWidthPx: Float
) {

    suspend operator fun invoke(pointerScope: PointerInputScope) {
        pointerScope.detectHorizontalDragGestures(
            onHorizontalDrag = { _, dragDelta -> scope.launch { dragOffset(dragDelta) } },
            onDragEnd = { scope.launch { swipeSnap() } },
            onDragCancel = { scope.launch { resetOffsetAfterDrag() } }
        )
    }

    private suspend fun swipeSnap() {
        when {
            // Half the width is the threshold. With maxSwipeWidthPx 200, -120 opens to -200, while
            // 80 returns to 0.
            animatedOffset.value < -maxSwipeWidthPx / 2 -> animatedOffset.animateTo(-maxSwipeWidthPx)
            animatedOffset.value > maxSwipeWidthPx / 2 -> animatedOffset.animateTo(maxSwipeWidthPx)
            else -> animatedOffset.animateTo(0f)
        }
    }

    private suspend fun resetOffsetAfterDrag() {
      animatedOffset.animateTo(0f)
    }

    private suspend fun dragOffset(dragDelta: Float) {
        val newOffset = (animatedOffset.value + dragDelta).coerceIn(-maxSwipeWidthPx, maxSwipeWidthPx)
      animatedOffset.snapTo(newOffset)
    }
}
