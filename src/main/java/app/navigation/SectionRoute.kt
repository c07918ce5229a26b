package app.navigation

import androidx.navigation.G_2
import androidx.navigation.NavBackStackEntry
import app.filter2.AppFilterScreen
import app.shared.ScreenNavigator

class SectionRoute(val navController: G_2) :
    (z.l_2, NavBackStackEntry, Y.j_2, Int) -> Unit {
    override fun invoke(p1: z.l_2, p2: NavBackStackEntry, p3: Y.j_2, p4: Int) {
        // Remembered across recompositions, recreated when navController changes
        p3.K(2000423424)
        val changed = p3.k(navController)
        var navigate = p3.f()
        if (changed || navigate === Y.j_2.a_2.a) {
            navigate = IteratorAction(0, navController)
            p3.C(navigate)
        }
        p3.B()
        // This is a second cached block for ScreenNavigator, checked against navController on its
        // own, so both callbacks follow the same controller.
        p3.K(2000425954)
        val changedAgain = p3.k(navController)
        var location = p3.f()
        if (changedAgain || location === Y.j_2.a_2.a) {
            // ScreenNavigator is built with 1 and navController.
            location = ScreenNavigator(1, navController)
            p3.C(location)
        }
        p3.B()
        AppFilterScreen(navigate as IteratorAction, location as ScreenNavigator, null, p3, 0)
    }
}
