/*
 * One callback whose meaning depends on kind. With 0, the argument is an index into a string list
 * held as source, and the chosen string is stored. Otherwise the argument is layout coordinates,
 * and the state records whether those root bounds intersect the source view. If source or param
 * does not match kind, the casts throw ClassCastException.
 */
package app.ui.home

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot

class ItemSelectionHandler(
    private val source: Any,
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {
    override operator fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                // An index outside the list throws IndexOutOfBoundsException, and state keeps its
                // old value.
                val index = param as Int
                val items = source as List<String>

                state.value = items[index]
            }

            else -> {
                val coords = param as LayoutCoordinates

                // A detached node is reported as not visible, and boundsInRoot is skipped.
                if (!coords.isAttached) {
                    state.value = false

                    return
                }

                val bounds = coords.boundsInRoot()
                val view = source as View
                // Example: a 1080×2000 view with bounds top 1990 and bottom 2100 gives true.
                // Touching edges also count because the comparisons are inclusive. A zero-sized
                // view always gives false.
                val boundsHeight = view.height.toFloat()
                val boundsWidth = view.width.toFloat()

                // True when any part of the bounds overlaps the view
                state.value = boundsHeight > 0f &&
                    boundsWidth > 0f &&
                    bounds.bottom >= 0f &&
                    bounds.top <= boundsHeight &&
                    bounds.right >= 0f &&
                    bounds.left <= boundsWidth
            }
        }
    }
}
