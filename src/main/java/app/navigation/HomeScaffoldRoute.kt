package app.navigation

import androidx.navigation.G_2
import androidx.navigation.NavBackStackEntry
import app.ui.home.HomeScreen
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class HomeScaffoldRoute(val viewModel: HomeViewModel, val navController: G_2, val onNavigate: DnsForwarderThread) :
    (z.l_2, NavBackStackEntry, Y.j_2, Int) -> Unit {
    override fun invoke(p1: z.l_2, p2: NavBackStackEntry, p3: Y.j_2, p4: Int) {
        // Remembered across recompositions, recreated when navController changes
        p3.K(2000243217)
        val changed = p3.k(navController)
        var navigate = p3.f()
        if (changed || navigate === Y.j_2.a_2.a) {
            // This route builds NavigateActionRunner with 0; DetailRoute builds it with 1.
            navigate = NavigateActionRunner(navController, 0)
            p3.C(navigate)
        }
        p3.B()
        // Each of the three callbacks has its own cached block, all checked against navController.
        // viewModel and onNavigate are passed straight through.
        p3.K(2000246030)
        val changedForList = p3.k(navController)
        var onShowList = p3.f()
        if (changedForList || onShowList === Y.j_2.a_2.a) {
            onShowList = AppListLambda(0, navController)
            p3.C(onShowList)
        }
        p3.B()
        p3.K(2000249648)
        val changedForBack = p3.k(navController)
        var onNavigateBack = p3.f()
        if (changedForBack || onNavigateBack === Y.j_2.a_2.a) {
            onNavigateBack = NavigateBackRunner(navController, 0)
            p3.C(onNavigateBack)
        }
        p3.B()
        // Argument order is null, viewModel, the three cached callbacks, then onNavigate.
        HomeScreen(
            null,
            viewModel,
            navigate as NavigateActionRunner,
            onShowList as AppListLambda,
            onNavigateBack as NavigateBackRunner,
            onNavigate,
            p3,
            0,
        )
    }
}
