/*
 * Checks the tier rule applied by SettingsViewModel and UserPreferencesManager. A lapsed PRO falls
 * back to VIP while VIP time remains, and a lapsed VIP reads as BASIC, with BASIC written back to
 * storage. Preferences are written on the IO dispatcher, and each wait keeps the main looper
 * draining.
 */
package xyz.belrovia.app.ui.screens.settings

import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.viewModelScope
import app.data.preferences.UserPreferencesManager
import app.data.preferences.dataStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserTierRuleTest {
    // The main looper runs while waiting: preference edits made from the view model run there.
    private fun waitFor(condition: () -> Boolean) {
        // Allows at most about five seconds: 500 rounds of draining the looper, checking and
        // sleeping 10 ms.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("condition not reached")
    }

    private fun write(block: suspend () -> Unit) {
        // The job is polled rather than blocked on, so waitFor keeps draining the main looper
        // while the edit runs.
        val job = CoroutineScope(Dispatchers.IO).launch { block() }
        waitFor { job.isCompleted }
    }

    @Test
    fun vipHoldsUntilItsExpiryThenFallsBackToBasicAndIsStoredSo() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = UserPreferencesManager(context)
        val hour = 3_600_000L
        // PRO with an expired subscription falls back to VIP while the VIP time lasts.
        write {
            // Clears the store first, so values left by an earlier test cannot change the tier.
            context.dataStore.edit { it.clear() }
            prefs.setTier("PRO")
            prefs.setVipExpiry(System.currentTimeMillis() + hour)
            context.dataStore.edit {
                // The PRO expiry is written directly into DataStore under the manager's key, as a
                // string one hour in the past.
                it[UserPreferencesManager.PreferenceKeys.PRO_EXPIRATION_TIMESTAMP] = (System.currentTimeMillis() - hour).toString()
            }
        }
        val viewModel = SettingsViewModel(prefs)
        var tier = ""
        var stored: String? = null
        // Two collectors run here. tier is what the view model shows, and stored is what the
        // manager reads back from preferences.
        viewModel.viewModelScope.launch { viewModel.userTier.collect { tier = it } }
        viewModel.viewModelScope.launch { prefs.currentTier.collect { stored = it } }
        waitFor { tier == "VIP" }

        // Storing VIP explicitly means the next step starts from a stored VIP.
        write { prefs.setTier("VIP") }
        waitFor { tier == "VIP" && stored == "VIP" }

        // An expired VIP reads as BASIC, and BASIC is stored.
        write { prefs.setVipExpiry(System.currentTimeMillis() - hour) }
        // Both values must change, which shows the fallback is written back and is not only
        // displayed.
        waitFor { tier == "BASIC" && stored == "BASIC" }
    }
}
