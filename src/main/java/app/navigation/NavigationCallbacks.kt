package app.navigation

import androidx.navigation.NavHostController
import app.checker.RequestFields

class NavigationCallbacks(val mode: Int, val target: Any) : (String) -> Unit {
    override fun invoke(value: String) {
        // Mode 0 needs target to be a NavHostController; any other mode casts target to ToolNavigator.
        when (mode) {
            0 -> {
                // value is appended as is, with no encoding, e.g. "gaming" gives
                // "app_list/gaming".
                val route = "app_list/" + value
                (target as NavHostController).navigate(route)
            }
            else -> {
                (target as ToolNavigator)(RequestFields.PORT_CHECKER, value)
            }
        }
    }
}
