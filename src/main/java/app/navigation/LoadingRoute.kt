package app.navigation

import androidx.navigation.G_2
import androidx.navigation.NavBackStackEntry
import app.proxy.ui.HomeScreen
import app.ui.home.ToggleAction

class LoadingRoute(val navController: G_2) :
    (z.l_2, NavBackStackEntry, Y.j_2, Int) -> Unit {
    override fun invoke(p1: z.l_2, p2: NavBackStackEntry, p3: Y.j_2, p4: Int) {
        // Remembered across recompositions, recreated when navController changes
        p3.K(2000432864)
        val changed = p3.k(navController)
        var navigate = p3.f()
        if (changed || navigate === Y.j_2.a_2.a) {
            // ToggleAction is built with 2. This route reads no arguments from the entry, so only
            // navController decides when it is rebuilt.
            navigate = ToggleAction(2, navController)
            p3.C(navigate)
        }
        p3.B()
        HomeScreen(navigate as ToggleAction, null, p3, 0)
    }
}
