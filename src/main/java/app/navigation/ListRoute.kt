/*
 * Shows the server list screen bound to the shared HomeViewModel. It gives the screen one
 * selection callback, a ValueForwarder built from 5 and navController and kept by remember.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.NavBackStackEntry
import app.ui.home.ValueForwarder
import serverlist.ServerListScreen
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class ListRoute(val navController: NavHostController, val viewModel: HomeViewModel) {
    @Composable
    operator fun invoke(p2: NavBackStackEntry) {
        // Remembered across recompositions, recreated when navController changes
        val onSelect = remember(navController) {
            ValueForwarder(5, navController)
        }
        // The back-stack entry is not read, so this screen takes no route arguments.
        ServerListScreen(onSelect as ValueForwarder, viewModel)
    }
}
