package app.navigation

import androidx.navigation.G_2
import androidx.navigation.NavBackStackEntry
import app.ui.dashboard.showHomeContent
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class HomeRoute(val navController: G_2, val viewModel: HomeViewModel) :
    (z.l_2, NavBackStackEntry, Y.j_2, Int) -> Unit {
    override fun invoke(p1: z.l_2, p2: NavBackStackEntry, p3: Y.j_2, p4: Int) {
        // Remembered across recompositions, recreated when navController changes
        p3.K(2000383648)
        val changed = p3.k(navController)
        var navigate = p3.f()
        if (changed || navigate === Y.j_2.a_2.a) {
            navigate = PrivacyOptionsAction(0, navController)
            p3.C(navigate)
        }
        p3.B()
        // Only navController is checked before the PrivacyOptionsAction is rebuilt. viewModel goes
        // straight to showHomeContent, so a different viewModel does not rebuild the callback.
        showHomeContent(navigate as PrivacyOptionsAction, viewModel, p3, 0)
    }
}
