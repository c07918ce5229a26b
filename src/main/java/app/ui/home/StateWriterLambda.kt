/*
 * A single function object writes into a MutableState, and kind picks how param is converted: a
 * layout's vertical centre, a reset to false, a tunnel mode chosen by ordinal, or a string.
 */
package app.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import xyz.belrovia.app.domain.model.TunnelMode

class StateWriterLambda(
    private val kind: Int,
    private val state: MutableState<*>
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(param: Any?) {
        val target = state as MutableState<Any?>
        when (kind) {
            0 -> {
                // Vertical centre of the measured element: its top edge plus half its height.
                val coordinates = param as LayoutCoordinates
                val top = coordinates.localToRoot(Offset.Zero).y
                target.value = coordinates.size.height / 2.0f + top
            }
            1 -> {
                // The cast only checks that param is a Float; its value is ignored and the state
                // is set to false.
                param as Float
                target.value = false
            }
            // param is an ordinal, so an index outside TunnelMode.entries throws
            // IndexOutOfBoundsException.
            2 -> target.value = TunnelMode.entries[param as Int]
            else -> target.value = param as String
        }
    }
}
