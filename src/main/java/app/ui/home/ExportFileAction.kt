/*
 * Runs one of two click actions chosen by kind: kind 0 exports under a name built from the text in
 * state, and any other kind zeroes the long counter in target and sets state to false.
 */
package app.ui.home

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import java.util.regex.Pattern

class ExportFileAction(
    val target: Any?,
    val state: MutableState<Any?>,
    val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val input = state.value as String
                // Every character other than an ASCII letter or digit becomes an underscore, so
                // "My VPN #1" gives "My_VPN__1.isc".
                val sanitized = Pattern.compile("[^a-zA-Z0-9]").matcher(input).replaceAll("_") + ".isc"
                (target as ManagedActivityResultLauncher<String, *>).launch(sanitized)
            }
            else -> {
                (target as MutableLongState).longValue = 0L
                state.value = false
            }
        }
    }
}
