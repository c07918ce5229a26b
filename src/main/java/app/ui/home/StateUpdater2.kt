/*
 * Callback whose behavior depends on branch. Branch 0 checks a sheet value and returns a Boolean
 * without writing state. Every other branch casts the argument to String, stores it in state and
 * returns Unit.
 */
package app.ui.home

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterial3Api::class)
class StateUpdater2(
    private val branch: Int,
    private val state: MutableState<Any?>,
) : (Any?) -> Any {
    override operator fun invoke(param: Any?): Any {
        when (branch) {
            0 -> {
                val visibility = param as SheetValue
                val currentShow = state.value as Boolean

                // Hidden returns the stored flag, so false stays false; any other sheet value
                // returns true. state must hold a Boolean here, or the cast throws.
                return if (visibility == SheetValue.Hidden) {
                    currentShow
                } else {
                    true
                }
            }
            1 -> {
                val value = param as String

                state.value = value
            }
            2 -> {
                val value = param as String

                state.value = value
            }
            3 -> {
                val value = param as String

                state.value = value
            }

            else -> {
                val value = param as String

                state.value = value
            }
        }
        // Only the string branches reach this, so callers get Unit for them and a Boolean only for
        // branch 0.
        return Unit
    }
}
