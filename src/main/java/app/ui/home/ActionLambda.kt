/*
 * Dispatches on kind: 0 indexes a list payload with the numeric argument, 1 runs the payload
 * callback once the receiver sheet is hidden, and any other value passes the argument to receiver,
 * then payload.
 */
package app.ui.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
class ActionLambda(
    val receiver: Any?,
    val kind: Int,
    val payload: Any?
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // The element that is read is discarded, and an index outside the list throws.
                val index = (arg as Number).toInt()
                (payload as List<*>)[index]
                receiver as NoOpCallback
                return null
            }
            1 -> {
                val unused = arg as Throwable?
                // The payload runs only when the sheet is no longer visible.
                if (!(receiver as SheetState).isVisible) {
                    (payload as () -> Unit).invoke()
                }
                return Unit
            }
            else -> {
                (receiver as (Any?) -> Any?).invoke(arg)
                (payload as (Any?) -> Any?).invoke(arg)
                return Unit
            }
        }
    }
}
