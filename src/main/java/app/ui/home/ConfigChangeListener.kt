/*
 * Reacts to two preference keys by clearing the update flag and asking the view model to reload
 * its cached bundle; any other key, or a null key, does nothing.
 */
package app.ui.home

import android.content.SharedPreferences
import xyz.belrovia.app.ui.screens.home.HomeViewModel

/**
 * Handles configuration change events from SharedPreferences.
 */
class ConfigChangeListener(
    val viewModel: HomeViewModel
) : SharedPreferences.OnSharedPreferenceChangeListener {
    
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        when (key) {
            "config_updated_timestamp" -> {
                // Reset the flag
                sharedPreferences.edit().putBoolean("config_updated_flag", false).apply()
                
                // Reload the cached bundle
                viewModel.loadCachedBundle()
            }
            "config_updated_flag" -> {
                // Also handle the flag directly
                val flag = sharedPreferences.getBoolean("config_updated_flag", false)
                // Only a true flag triggers work. Resetting it to false first means that if this
                // write raises a change event, the handler comes back here, reads false and stops.
                if (flag) {
                    sharedPreferences.edit().putBoolean("config_updated_flag", false).apply()
                    viewModel.loadCachedBundle()
                }
            }
        }
    }
}
