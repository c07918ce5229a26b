package app.shared

import androidx.navigation.NavHostController

/**
 * Kind 1 opens the gaming app list, which the app filter's rules card leads to; any other kind goes
 * back, as kind 0 of the other navigation actions does.
 */
class ScreenNavigator(private val kind: Int, private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> navController.navigate("app_list/gaming")
            else -> navController.popBackStack()
        }
    }
}
