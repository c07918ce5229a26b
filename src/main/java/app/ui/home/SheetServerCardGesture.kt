/*
 * Connects horizontal drags on the server card to the offset helpers: each drag step moves the
 * offset, a finished drag settles it to a side or 0, and a cancelled drag returns it to 0.
 */
package app.ui.home

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Horizontal drag handling of the server card, run inside pointerInput
private suspend fun PointerInputScope.sheetServerCardGesture(
    scope: CoroutineScope,
    handleOffset: Animatable<Float, AnimationVector1D>,
    maxHeightPx: Float,
) {
    // The callbacks are not suspending, so each one launches its work in scope, and maxHeightPx
    // serves as both the drag clamp and the settle distance.
    detectHorizontalDragGestures(
        onDragEnd = { scope.launch { settleSheetOffset(handleOffset, maxHeightPx) } },
        onDragCancel = { scope.launch { resetSheetOffsetOnDrag(handleOffset) } },
        onHorizontalDrag = { _, dragAmount ->
            scope.launch { dragSheetOffset(handleOffset, dragAmount, maxHeightPx) }
        },
    )
}
