/*
 * Attaches the given activity to the view model and does nothing when the activity is null.
 */
package app.ui.home

import xyz.belrovia.app.MainActivity
import xyz.belrovia.app.ui.screens.home.HomeViewModel

suspend fun HomeActivityLaunchEffect(activity: MainActivity?, viewModel: HomeViewModel) {
    if (activity != null) {
        viewModel.attachActivity(activity)
    }
}
