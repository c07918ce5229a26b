/*
 * Packs several callbacks into one Function1, chosen by kind: 0 runs the payload block and ignores
 * the argument, 1 hands the payload string and the argument to UtilsKt.a, 2 turns an element into
 * text, and any other kind scales a graphics layer. Payload and argument are cast for each kind,
 * so one of the wrong class throws ClassCastException.
 */
package app.countryselect

import Q0.A_2
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import coil.compose.UtilsKt

class MultiActionLambda(
    private val kind: Int,
    private val payload: Any?
) : Function1<Any?, Any?> {

    override operator fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val block = payload as () -> Unit
                block()
                return Unit
            }
            1 -> {
                val query = payload as String
                val code = p1 as A_2
                return UtilsKt.a(query, code)
            }
            2 -> {
                val entry = p1
                // An element that is the payload itself prints as a placeholder, so a collection
                // that contains itself does not recurse.
                if (entry === payload) return "(this Collection)"
                return entry.toString()
            }
            else -> {
                val progress = payload as State<Float>

                val scope = p1 as GraphicsLayerScope
                // Both axes take the same value, so a progress of 0.5 draws the layer at half
                // size.
                scope.scaleX = progress.value
                scope.scaleY = progress.value
                return Unit
            }
        }
    }
}
