/*
 * Shows the settings screen with two remembered callbacks over navController. The second one,
 * NavigationCallbacks, navigates to "app_list/" plus whatever string the screen passes it.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry
import app.filter2.SettingsScreen

class ScaffoldRoute(val navController: NavHostController) {
    @Composable
    operator fun invoke(p2: NavBackStackEntry) {
        // Remembered across recompositions, recreated when navController changes
        val navigate = remember(navController) {
            SerializerAction(0, navController)
        }
        val onAppSelected = remember(navController) {
            // Mode 0 is required here because that branch casts target to NavHostController. For
            // example, the value "games" navigates to "app_list/games".
            NavigationCallbacks(0, navController)
        }
        SettingsScreen(navigate as SerializerAction, onAppSelected as NavigationCallbacks)
    }
}
