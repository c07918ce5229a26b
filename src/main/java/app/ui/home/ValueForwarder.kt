package app.ui.home

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import androidx.navigation.NavGraph.Companion.findStartDestination

import app.navigation.Route
import xyz.belrovia.app.domain.model.Server

class ValueForwarder(val kind: Int, val target: Any?) : (Any) -> Unit {
    override fun invoke(value: Any) {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            0 -> (target as MutableState<Any?>).value = (value as Boolean)
            1 -> (target as MutableState<Any?>).value = (value as String)
            2 -> (target as MutableState<Any?>).value = (value as String)
            3 -> (target as MutableState<Any?>).value = (value as String)
            4 -> (target as MutableState<Any?>).value = (value as String)
            else -> {
                // value must be a Server or this cast throws before navigation. target is then
                // used to navigate to the home route: the tab is popped without saving it, since a
                // saved state would be restored at once under the start destination's id.
                val server = value as Server
                val nav = target as NavHostController
                nav.navigate(Route.Home.route) {
                    popUpTo(nav.graph.findStartDestination().id)
                    launchSingleTop = true
                }
            }
        }
    }
}
