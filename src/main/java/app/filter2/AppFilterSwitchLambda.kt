/*
 * Function object that dispatches one Any? argument by index: index 0 writes a String into the
 * view model's search query, and any other index navigates to a HomeSection.
 */
package app.filter2

import app.checker.HomeSection
import app.navigation.ToolNavigator
import xyz.belrovia.app.ui.screens.settings.AppFilterViewModel

class AppFilterSwitchLambda(
    val index: Int,
    val target: Any
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (index) {
        0 -> {
            val query = value as String
            val mutableSearchQuery = (target as AppFilterViewModel).mutableSearchQuery
            mutableSearchQuery.value = query
        }
        else -> (target as ToolNavigator).invoke(value as HomeSection, null)
    }
    }
}
