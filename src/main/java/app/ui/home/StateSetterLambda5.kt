/*
 * Adapts typed setters to one untyped callback. fn picks a branch, which casts the argument,
 * writes it into the shared state and returns Unit. Branch 5 instead answers whether the sheet may
 * move to the given value and writes nothing.
 */
package app.ui.home

import androidx.compose.material3.ExperimentalMaterial3Api

import androidx.compose.material3.SheetValue
import androidx.compose.runtime.MutableState
import xyz.belrovia.app.domain.model.SshMode

@OptIn(ExperimentalMaterial3Api::class)
class StateSetterLambda5(val fn: Int, val state: MutableState<Any?>) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (fn) {
            0 -> {
                // Each cast throws ClassCastException if the caller passes a value of another
                // type.
                val str = arg as String
                state.value = str
                Unit
            }
            1 -> {
                val str = arg as String
                state.value = str
                Unit
            }
            2 -> {
                val index = arg as Int
                // entries[index] maps an ordinal to an SshMode, and an index outside 0 until
                // entries.size throws.
                val sshMode = SshMode.entries[index]
                state.value = sshMode
                Unit
            }
            3 -> {
                val str = arg as String
                state.value = str
                Unit
            }
            4 -> {
                val str = arg as String
                state.value = str
                Unit
            }
            // Sheet may only be hidden when the state allows it
            5 -> {
                val sheetValue = arg as SheetValue
                // Any target other than Hidden is allowed. A Hidden target defers to the Boolean
                // held in state, and the cast throws if state holds another type.
                if (sheetValue == SheetValue.Hidden) state.value as Boolean else true
            }
            else -> {
                val str = arg as String
                state.value = str
                Unit
            }
        }
    }
}
