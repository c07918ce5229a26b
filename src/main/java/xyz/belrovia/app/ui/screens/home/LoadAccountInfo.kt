package xyz.belrovia.app.ui.screens.home

import androidx.datastore.preferences.core.edit
import app.data.preferences.DailyRewardsResetter
import app.data.preferences.UserPreferencesManager
import app.data.preferences.dataStore

/**
 * Resets the stored per-day values for today's date, then refreshes the device credit.
 */
internal class LoadAccountInfo(
    private val model: HomeViewModel,
) {
    suspend fun step() {
        val cloud = model.serverRepository
        val day = UserPreferencesManager.formatToday()
        // Roll the per-day values over to the current calendar day.
        cloud.context.dataStore.edit { preferences ->
            DailyRewardsResetter(day)(preferences)
        }
        // Runs only after the reset edit has been written, so the credit refresh sees today's
        // per-day values.
        model.refreshDeviceCredit(charged = false)
    }
}
