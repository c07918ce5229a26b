/*
 * Shows the ping screen for the decoded "target" route argument. It passes a remembered
 * ViewModelAction built from 0 and navController, plus the ToolNavigator from the constructor.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry
import app.checker.PingScreen
import java.net.URLDecoder

class WebViewRoute(val navController: NavHostController, val onNavigate: ToolNavigator) {
    @Composable
    operator fun invoke(p2: NavBackStackEntry) {
        val encodedTarget = p2.arguments?.getString("target") ?: ""
        // Any exception from decoding falls back to the raw argument, so "host%zz" reaches the
        // screen unchanged.
        val target = try { URLDecoder.decode(encodedTarget, "UTF-8") } catch (e: Exception) { encodedTarget }
        // Remembered across recompositions, recreated when navController changes
        val navigate = remember(navController) {
            ViewModelAction(0, navController)
        }
        PingScreen(navigate as ViewModelAction, onNavigate, target)
    }
}
