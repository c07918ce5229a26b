package app.navigation

import androidx.navigation.G_2
import androidx.navigation.NavBackStackEntry
import app.ui.home.SelectCountryOrPopAction
import app.ui.screens.AppListScreen
import app.vpn.actions.ViewModelActions

class CategoryListRoute(val navController: G_2) :
    (z.l_2, NavBackStackEntry, Y.j_2, Int) -> Unit {
    override fun invoke(p1: z.l_2, p2: NavBackStackEntry, p3: Y.j_2, p4: Int) {
        // Falls back to "gaming" when there are no arguments or no "category" key. Unlike the
        // "target" routes, the value is used without URL decoding.
        val category = p2.c()?.getString("category") ?: "gaming"
        // Remembered across recompositions, recreated when navController changes
        p3.K(2000452032)
        val changed = p3.k(navController)
        var navigateBack = p3.f()
        if (changed || navigateBack === Y.j_2.a_2.a) {
            navigateBack = SelectCountryOrPopAction(2, navController)
            p3.C(navigateBack)
        }
        p3.B()
        // This is a second cached block for ViewModelActions, checked against navController
        // separately from the first.
        p3.K(2000454356)
        val changedAgain = p3.k(navController)
        var onNavigate = p3.f()
        if (changedAgain || onNavigate === Y.j_2.a_2.a) {
            onNavigate = ViewModelActions(1, navController)
            p3.C(onNavigate)
        }
        p3.B()
        AppListScreen(category, navigateBack as SelectCountryOrPopAction, onNavigate as ViewModelActions, null, p3, 0)
    }
}
