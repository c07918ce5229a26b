/*
 * Acts as a callback with two behaviours. Kind 0 passes a profile to the view model and resets the
 * import mode to NONE. Other kinds look up a carrier by index in a string list and store it.
 */
package app.ui.home

import androidx.compose.runtime.MutableState
import xyz.belrovia.app.domain.model.TweakProfile
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class TweakSelectionLambda(
    val target: Any?,
    val state: MutableState<*>,
    val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        if (kind == 0) {
            val profile = p1 as TweakProfile
            (target as HomeViewModel).selectTweak(profile)
            (state as MutableState<ImportMode>).value = ImportMode.NONE
            return Unit
        } else {
            val index = p1 as Int
            val carrier = (target as List<String>)[index]
            (state as MutableState<String>).value = carrier
            return Unit
        }
    }
}
