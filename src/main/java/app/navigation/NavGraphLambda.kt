/*
 * Two callables handle selections: ToolPickerLambda hides the tool picker and then forwards the
 * chosen tool with no target, and NavGraphLambda navigates to the route held by a UsagePeriod
 * unless that route is already current.
 */
package app.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import app.checker.NetworkTool
import app.di.UsagePeriod

class ToolPickerLambda(
    private val onToolSelected: (NetworkTool, String?) -> Unit,
    private val showPicker: MutableState<Boolean>,
) : (NetworkTool) -> Unit {
    override fun invoke(tool: NetworkTool) {
        showPicker.value = false
        onToolSelected(tool, null)
    }
}

class NavGraphLambda(
    private val currentRoute: String?,
    private val navController: NavHostController,
) : (UsagePeriod) -> Unit {
    override fun invoke(item: UsagePeriod) {
        val route = item.route
        // Selecting the destination that is already shown does nothing
        if (currentRoute != route.route) {
            navController.navigate(route.route) {
                // Pops back to the start destination while saving the popped entries' state, so
                // restoreState can bring it back when this route is picked again, and
                // launchSingleTop avoids a duplicate copy on top.
                popUpTo(navController.graph.findStartDestination().id) {
                    saveState = true
                }
                launchSingleTop = true
                restoreState = true
            }
        }
    }
}
