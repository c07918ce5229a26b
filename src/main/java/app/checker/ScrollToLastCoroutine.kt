/*
 * Jumps a lazy list without animation to its last item, and skips empty lists, where the index
 * would be -1.
 */
package app.checker

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateList

class ScrollToLastCoroutine(
    private val items: SnapshotStateList<PingResult>,
    private val scrollState: LazyListState
) {
    suspend fun run() {
        if (items.isNotEmpty()) {
            scrollState.scrollToItem(items.size - 1)
        }
    }
}
