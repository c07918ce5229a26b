/*
 * Shows the app filter screen with two callbacks, an IteratorAction and a ScreenNavigator. Each is
 * built once per navController by remember, so recomposition reuses the same instances.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry
import app.filter2.AppFilterScreen
import app.shared.ScreenNavigator

class SectionRoute(val navController: NavHostController) {
    @Composable
    operator fun invoke(p2: NavBackStackEntry) {
        // Remembered across recompositions, recreated when navController changes
        val navigate = remember(navController) {
            IteratorAction(0, navController)
        }
        val location = remember(navController) {
            // ScreenNavigator comes from the shared package and is built with 1, whereas
            // IteratorAction uses 0.
            ScreenNavigator(1, navController)
        }
        AppFilterScreen(navigate as IteratorAction, location as ScreenNavigator)
    }
}
