package app.di

import app.navigation.Route

/**
 * One bottom-navigation tab: the route it opens, its label and its icon's drawable id.
 */
data class UsagePeriod(val route: Route, val label: String, val icon: Int)
