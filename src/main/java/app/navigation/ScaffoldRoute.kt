package app.navigation

import androidx.navigation.G_2
import androidx.navigation.NavBackStackEntry
import app.filter2.SettingsScreen

class ScaffoldRoute(val navController: G_2) :
    (z.l_2, NavBackStackEntry, Y.j_2, Int) -> Unit {
    override fun invoke(p1: z.l_2, p2: NavBackStackEntry, p3: Y.j_2, p4: Int) {
        // Remembered across recompositions, recreated when navController changes
        p3.K(2000412980)
        val changed = p3.k(navController)
        var navigate = p3.f()
        if (changed || navigate === Y.j_2.a_2.a) {
            navigate = SerializerAction(0, navController)
            p3.C(navigate)
        }
        p3.B()
        // This is a second, separate cached block, also checked against navController, so both
        // callbacks follow the same controller.
        p3.K(2000415886)
        val changedAgain = p3.k(navController)
        var onAppSelected = p3.f()
        if (changedAgain || onAppSelected === Y.j_2.a_2.a) {
            // Mode 0 routes each selected value to "app_list/<value>".
            onAppSelected = NavigationCallbacks(0, navController)
            p3.C(onAppSelected)
        }
        p3.B()
        SettingsScreen(navigate as SerializerAction, onAppSelected as NavigationCallbacks, null, p3, 0)
    }
}
