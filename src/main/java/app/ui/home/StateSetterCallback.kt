package app.ui.home

import androidx.compose.runtime.MutableState
import xyz.belrovia.app.domain.model.V2RayNetwork

/**
 * One class serves several setters, and mode picks which target type is written.
 */
class StateSetterCallback(
    private val mode: Int,
    private val target: Any?,
) : ((Any?) -> Any?) {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (mode) {
            // A mismatched target or value type for the mode throws ClassCastException.
            0, 1, 4, 5 -> (target as MutableState<String>).value = value as String
            2 -> (target as MutableState<Int>).value = value as Int
            // The value is the index of the selected network
            3 -> (target as MutableState<V2RayNetwork>).value = V2RayNetwork.entries[value as Int]
            // The default mode was coil's DiskLruCache error callback, merged in by R8; that library
            // copy is left out.
            else -> {}
        }
        // Setter modes always return Unit.
        return Unit
    }
}
