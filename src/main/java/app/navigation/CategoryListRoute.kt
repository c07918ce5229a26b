/*
 * Renders the app list screen for one category read from the back-stack entry. It hands the screen
 * two callbacks built over navController, and remember keeps the same instances across
 * recomposition.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry
import app.ui.home.SelectCountryOrPopAction
import app.ui.screens.AppListScreen
import app.vpn.actions.ViewModelActions

class CategoryListRoute(val navController: NavHostController) {
    @Composable
    operator fun invoke(p2: NavBackStackEntry) {
        // A missing arguments bundle or "category" key falls back to "gaming", so the screen
        // always gets a non-null category.
        val category = p2.arguments?.getString("category") ?: "gaming"
        // Remembered across recompositions, recreated when navController changes
        val navigateBack = remember(navController) {
            SelectCountryOrPopAction(2, navController)
        }
        val onNavigate = remember(navController) {
            ViewModelActions(1, navController)
        }
        AppListScreen(category, navigateBack as SelectCountryOrPopAction, onNavigate as ViewModelActions)
    }
}
