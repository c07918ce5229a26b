/*
 * Shows the HomeScreen from the proxy UI package with a single remembered ToggleAction over
 * navController. Despite the shared name, this is a different HomeScreen from the one
 * HomeScaffoldRoute imports.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry
import app.proxy.ui.HomeScreen
import app.ui.home.ToggleAction

class LoadingRoute(val navController: NavHostController) {
    @Composable
    operator fun invoke(p2: NavBackStackEntry) {
        // Remembered across recompositions, recreated when navController changes
        val navigate = remember(navController) {
            ToggleAction(2, navController)
        }
        HomeScreen(navigate as ToggleAction)
    }
}
