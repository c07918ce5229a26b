/*
 * Shows the port check screen for the decoded "target" route argument. It passes a remembered
 * MultiTaskRunner over navController and the constructor's ToolNavigator.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry
import app.checker.PortCheckScreen
import java.net.URLDecoder

class WebPageRoute(val navController: NavHostController, val onNavigate: ToolNavigator) {
    @Composable
    operator fun invoke(p2: NavBackStackEntry) {
        // If there is no arguments bundle or no "target" key, this yields an empty string, which
        // decodes to an empty target.
        val encodedTarget = p2.arguments?.getString("target") ?: ""
        val target = try { URLDecoder.decode(encodedTarget, "UTF-8") } catch (e: Exception) { encodedTarget }
        // Remembered across recompositions, recreated when navController changes
        val navigate = remember(navController) {
            MultiTaskRunner(0, navController)
        }
        PortCheckScreen(navigate as MultiTaskRunner, onNavigate, target)
    }
}
