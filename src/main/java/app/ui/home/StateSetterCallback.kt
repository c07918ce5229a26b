package app.ui.home

import androidx.compose.runtime.MutableState
import coil.disk.DiskLruCache
import java.io.IOException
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
            else -> return DiskLruCache.c(target as DiskLruCache, value as IOException)
        }
        // Setter modes always return Unit.
        return Unit
    }
}
