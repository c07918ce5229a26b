package app.navigation

import androidx.navigation.G_2
import androidx.navigation.k_2
import app.checker.RequestFields

class NavigationCallbacks(val mode: Int, val target: Any) : (String) -> Unit {
    override fun invoke(value: String) {
        // Mode 0 needs target to be a G_2; any other mode casts target to DnsForwarderThread.
        when (mode) {
            0 -> {
                // value is appended as is, with no encoding, e.g. "gaming" gives
                // "app_list/gaming".
                val route = "app_list/" + value
                k_2.o(target as G_2, route, null, 6)
            }
            else -> {
                (target as DnsForwarderThread)(RequestFields.PORT_CHECKER, value)
            }
        }
    }
}
