/*
 * Builds the app's navigation graph: a NavHost that starts at the home route, fades in and out on
 * every forward and back move, and maps each Route pattern to a route object invoked with its back
 * stack entry. One HomeViewModel taken from the activity goes to the home, usage, tools and
 * servers destinations. One ToolNavigator goes to home, tools and the five tool destinations, so
 * all tool launches follow the same route-building rules.
 */
package app.navigation

import androidx.activity.ComponentActivity
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.navigation.Route.AppFilter
import app.navigation.Route.AppList
import app.navigation.Route.Home
import app.navigation.Route.Logs
import app.navigation.Route.Servers
import app.navigation.Route.Settings
import app.navigation.Route.Tether
import app.navigation.Route.ToolHostResolver
import app.navigation.Route.ToolIpChecker
import app.navigation.Route.ToolPinger
import app.navigation.Route.ToolPortChecker
import app.navigation.Route.ToolResponseChecker
import app.navigation.Route.Tools
import app.navigation.Route.Usage
import xyz.belrovia.app.ui.screens.home.HomeViewModel

/**
 * The cast to ComponentActivity is checked at runtime, so HomeScreen must be composed where
 * LocalContext is a ComponentActivity or the default argument throws ClassCastException.
 */
@Composable
fun HomeScreen(
    navController: NavHostController,
    // Scoped to the hosting activity so all destinations share one instance
    model: HomeViewModel = hiltViewModel(LocalContext.current as ComponentActivity),
    modifier: Modifier = Modifier
) {
    // The same value is the startDestination and the pattern of the first composable, so the two
    // cannot drift apart.
    val start = Home.route
    NavHost(
        navController = navController,
        startDestination = start,
        modifier = modifier,
        enterTransition = { fadeIn() },
        exitTransition = { fadeOut() },
        popEnterTransition = { fadeIn() },
        popExitTransition = { fadeOut() },
    ) {
        // Created inside the graph builder and holding only navController, so every destination
        // that receives it drives the same controller.
        val toolNavigator = ToolNavigator(navController)

        composable(start) {
            HomeScaffoldRoute(model, navController, toolNavigator)(it)
        }
        // The target argument is nullable with a null default, so the bare tool_pinger route that
        // ToolNavigator builds for a blank target still matches and reads target as null; the
        // other four tool destinations declare it the same way.
        composable(ToolPinger.route, arguments = listOf(navArgument("target") { type = NavType.StringType; defaultValue = null; nullable = true })) {
            DetailRoute(navController, toolNavigator)(it)
        }
        composable(ToolResponseChecker.route, arguments = listOf(navArgument("target") { type = NavType.StringType; defaultValue = null; nullable = true })) {
            TargetRoute(navController, toolNavigator)(it)
        }
        composable(ToolHostResolver.route, arguments = listOf(navArgument("target") { type = NavType.StringType; defaultValue = null; nullable = true })) {
            WebViewRoute(navController, toolNavigator)(it)
        }
        composable(ToolIpChecker.route, arguments = listOf(navArgument("target") { type = NavType.StringType; defaultValue = null; nullable = true })) {
            RouteDispatcher(navController, toolNavigator)(it)
        }
        composable(ToolPortChecker.route, arguments = listOf(navArgument("target") { type = NavType.StringType; defaultValue = null; nullable = true })) {
            WebPageRoute(navController, toolNavigator)(it)
        }

        // These destinations receive the activity-scoped model rather than a per-entry instance,
        // so they all share one set of state.
        composable(Usage.route) {
            HomeRoute(navController, model)(it)
        }

        composable(Tools.route) {
            RouteDispatcher(toolNavigator, model)(it)
        }

        composable(Servers.route) {
            ListRoute(navController, model)(it)
        }

        // Logs needs no controller or model, so its content lambda is passed directly.
        composable(Logs.route) { logsContent(it) }

        composable(Settings.route) { ScaffoldRoute(navController)(it) }

        composable(AppFilter.route) {
            SectionRoute(navController)(it)
        }

        composable(Tether.route) {
            LoadingRoute(navController)(it)
        }

        // category is filled as a path segment, for example AppListLambda invoked with "games"
        // navigates to app_list/games.
        composable(
            AppList.route,
            arguments = listOf(
                navArgument("category") { type = NavType.StringType; defaultValue = null; nullable = true }
            )
        ) {
            CategoryListRoute(navController)(it)
        }
    }
}
