package app.navigation

import androidx.navigation.G_2
import androidx.navigation.NavBackStackEntry
import app.ui.home.ValueForwarder
import serverlist.ServerListScreen
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class ListRoute(val navController: G_2, val viewModel: HomeViewModel) :
    (z.l_2, NavBackStackEntry, Y.j_2, Int) -> Unit {
    override fun invoke(p1: z.l_2, p2: NavBackStackEntry, p3: Y.j_2, p4: Int) {
        // Remembered across recompositions, recreated when navController changes
        p3.K(2000397613)
        val changed = p3.k(navController)
        var onSelect = p3.f()
        if (changed || onSelect === Y.j_2.a_2.a) {
            // ValueForwarder is built with 5 and navController. viewModel is not checked, so a
            // different viewModel alone does not rebuild it.
            onSelect = ValueForwarder(5, navController)
            p3.C(onSelect)
        }
        p3.B()
        ServerListScreen(onSelect as ValueForwarder, viewModel, null, p3, 0)
    }
}
