package app.data.preferences

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Values written the way the app's actions write them come back through the manager's flows. */
@RunWith(RobolectricTestRunner::class)
class PreferenceJoinsTest {

    @Test
    fun writersAndReadersAgreeOnKeysAndFormats() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val store = context.dataStore
        store.edit { it.clear() }
        val prefs = UserPreferencesManager(context)
        // Fresh install: onboarding pending, app filter and failover on.
        assertTrue(prefs.consentState.first())
        assertTrue(prefs.enabled.first())
        assertTrue(prefs.notificationsEnabled.first())

        // Writers that used other key names than the manager's readers.
        store.edit(AppFilterEnabledSetter(false))
        store.edit(AppFilterModeSetter("INCLUDE"))
        store.edit(ToggleAppFilterPackageCoroutine("a.b"))
        store.edit(SetAutoServerRotationAction(false))
        store.edit(SetFirstLaunchCompleteAction())
        assertFalse(prefs.enabled.first())
        assertEquals("INCLUDE", prefs.filterMode.first())
        assertEquals(setOf("a.b"), prefs.filterList.first())
        assertFalse(prefs.notificationsEnabled.first())
        assertFalse(prefs.consentState.first())
        prefs.saveBlocklistPackages(setOf("c.d"))
        assertEquals(setOf("c.d"), prefs.appFilterPackagesFlow.first())

        // VIP expiry is stored Base64/XOR by SetVipExpirationCoroutine and read back decoded.
        prefs.setVipExpiry(1_900_000_000_123L)
        assertEquals(1_900_000_000_123L, prefs.vipExpiry.first())
        prefs.setTier("VIP")
        assertEquals("VIP", prefs.currentTier.first())

        // Session stats written by the recorder under its names are the hist_* values read back.
        store.edit { VpnSessionStatsRecorder(it, 1_000, 3_000, 10).record() }
        store.edit { VpnSessionStatsRecorder(it, 500, 500, 20).record() }
        assertEquals(1_500L, prefs.historicalBytesOutFlow.first())
        assertEquals(3_500L, prefs.historicalBytesInFlow.first())
        assertEquals(30L, prefs.historicalSessionDurationSecFlow.first())
        assertEquals(2, prefs.historicalSessionCountFlow.first())
        assertEquals(20L, prefs.longestSessionSecFlow.first())
        assertEquals(1, prefs.activeStreakDaysFlow.first())
    }
}
