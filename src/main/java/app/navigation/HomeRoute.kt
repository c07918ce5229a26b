/*
 * Shows the home content for the shared HomeViewModel. It passes a PrivacyOptionsAction built from
 * 0 and navController, and remember keeps that instance stable across recomposition.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry
import app.ui.dashboard.showHomeContent
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class HomeRoute(val navController: NavHostController, val viewModel: HomeViewModel) {
    @Composable
    operator fun invoke(p2: NavBackStackEntry) {
        // Remembered across recompositions, recreated when navController changes
        val navigate = remember(navController) {
            PrivacyOptionsAction(0, navController)
        }
        // The back-stack entry is not read, so this route takes no arguments.
        showHomeContent(navigate as PrivacyOptionsAction, viewModel)
    }
}
