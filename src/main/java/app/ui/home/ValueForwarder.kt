package app.ui.home

import app.navigation.Route
import app.logging.ServerNavigationFunction
import xyz.belrovia.app.domain.model.Server

class ValueForwarder(val kind: Int, val target: Any?) : (Any) -> Unit {
    override fun invoke(value: Any) {
        @Suppress("UNCHECKED_CAST")
        when (kind) {
            0 -> (target as Y.l0_2<Any?>).value = (value as Boolean)
            1 -> (target as Y.l0_2<Any?>).value = (value as String)
            2 -> (target as Y.l0_2<Any?>).value = (value as String)
            3 -> (target as Y.l0_2<Any?>).value = (value as String)
            4 -> (target as Y.l0_2<Any?>).value = (value as String)
            else -> {
                // value must be a Server or this cast throws before navigation. target is then
                // used to navigate to the home route.
                val server = value as Server
                (target as androidx.navigation.G_2).n(Route.HomeRoute.instance.route, ServerNavigationFunction(2))
            }
        }
    }
}
