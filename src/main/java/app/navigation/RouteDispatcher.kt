package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry
import app.checker.PortCheckerToolScreen
import app.checker.NetworkToolsScreen
import java.net.URLDecoder
import xyz.belrovia.app.ui.screens.home.HomeViewModel

/**
 * mode records which constructor ran: 0 stores a HomeViewModel in target, 1 a NavHostController. The private
 * constructor keeps mode and the type of target matched for the casts below.
 */
class RouteDispatcher private constructor(val mode: Int, val onNavigate: ToolNavigator, val target: Any) {

    constructor(onNavigate: ToolNavigator, viewModel: HomeViewModel) : this(
        0,
        onNavigate,
        viewModel,
    )

    constructor(navController: NavHostController, onNavigate: ToolNavigator) : this(
        1,
        onNavigate,
        navController,
    )

    @Composable
    operator fun invoke(p2: NavBackStackEntry) {
        when (mode) {
            0 -> {
                NetworkToolsScreen(onNavigate, model = target as HomeViewModel)
            }
            else -> {
                val encodedTarget = p2.arguments?.getString("target") ?: ""
                // Same fallback as the other target routes: "a%2Fb" becomes "a/b", and a malformed
                // escape keeps the raw text.
                val decodedTarget = try { URLDecoder.decode(encodedTarget, "UTF-8") } catch (e: Exception) { encodedTarget }
                // Remembered across recompositions, recreated when the nav controller changes
                val targetNavController = target as NavHostController
                val navigate = remember(targetNavController) {
                    ViewModelAction(0, targetNavController)
                }
                PortCheckerToolScreen(navigate as ViewModelAction, onNavigate, decodedTarget)
            }
        }
    }
}
