/*
 * Builds the home screen scaffold. Three callbacks are created once per navController through
 * remember. They are passed to HomeScreen with the shared HomeViewModel and the constructor's
 * ToolNavigator, which HomeScreen receives as toolNavigator.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry
import app.ui.home.HomeScreen
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class HomeScaffoldRoute(val viewModel: HomeViewModel, val navController: NavHostController, val onNavigate: ToolNavigator) {
    @Composable
    operator fun invoke(p2: NavBackStackEntry) {
        // Remembered across recompositions, recreated when navController changes
        val navigate = remember(navController) {
            NavigateActionRunner(navController, 0)
        }
        val onShowList = remember(navController) {
            AppListLambda(navController)
        }
        val onNavigateBack = remember(navController) {
            NavigateBackRunner(navController, 0)
        }
        // Named arguments pair each remembered callback with its parameter. Note that onOpenUsage
        // receives the NavigateBackRunner and onOpenTether the NavigateActionRunner, so the
        // parameter names and the runner names do not match.
        HomeScreen(
            viewModel = viewModel,
            onOpenTether = navigate as NavigateActionRunner,
            onShowList = onShowList as AppListLambda,
            onOpenUsage = onNavigateBack as NavigateBackRunner,
            toolNavigator = onNavigate,
        )
    }
}
