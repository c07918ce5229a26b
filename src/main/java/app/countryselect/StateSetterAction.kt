/*
 * Click action shared by two cases and chosen by kind. Kind 0 writes the second value of a Pair
 * target into a String state. Any other kind sets the target view model's host type filter to
 * value. The casts assume target and value types that match the kind, and any mismatch throws at
 * click time.
 */
package app.countryselect

import androidx.compose.runtime.MutableState
import xyz.belrovia.app.ui.screens.servers.ServerListViewModel

internal class StateSetterAction(
    private val target: Any,
    private val kind: Int,
    private val value: Any,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (this.kind) {
            0 -> {
                // Selects the location code of the clicked pair
                val code = (this.target as Pair<*, *>).second as String
                (this.value as MutableState<String>).value = code
            }
            else -> (this.target as ServerListViewModel)._hostTypeFilter.value = this.value as String
        }
    }
}
