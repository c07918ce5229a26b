/*
 * Flow collector that, for each Long received, resets config_updated_flag in the model's shared
 * preferences, then reloads the cached bundle.
 */
package xyz.belrovia.app.ui.screens.home

import kotlinx.coroutines.flow.FlowCollector

internal class ConfigUpdatedCollector(
    private val model: HomeViewModel,
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        model.sharedPreferences.edit().putBoolean("config_updated_flag", false).apply()
        model.loadCachedBundle()
    }
}
