/*
 * Runs CloudConfigSyncWorker.checkUpdates against StandInServer responses, then against an
 * unreachable address, then again against responses. After each run it checks what is left in the
 * isv_worker_prefs preferences and in cached_cloud_bundle.json under filesDir. The three calls
 * share that stored state and must run in this order. The failed call must leave the first call's
 * results, and the last call must still update after the failure.
 */
package xyz.belrovia.app.worker

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.network.ServiceUrl
import app.network.StandInServer
import java.io.File
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CloudConfigSyncWorkerTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun checkUpdatesStoresChangedFilesAndVersions() {
        val prefs = context.getSharedPreferences("isv_worker_prefs", Context.MODE_PRIVATE)
        // The cached version matches the tweaks_version of 4 in the served versions response. The
        // bundle is later checked to have no tweaks entry.
        prefs.edit().putString("cached_tweak_version", "4").apply()
        StandInServer(mapOf(
            "versions" to """{"server_version":"7","server_notes":"a|b","tweaks_version":"4","settings_version":"2"}""",
            "app" to """{"latest_version":"2.0.0","force_update":1,"update_url":"u"}""",
            "announcement" to """{"id":"n1","title":"T","message":"M"}""",
            "servers" to """{"servers":[{"id":5,"name":"S","host":"h","protocol":"ssh","country":"C","countryCode":"CC"}]}""",
            "settings" to """{"settings":{"certProfiles":["x"]}}""",
        )).use {
            assertTrue(runBlocking { CloudConfigSyncWorker.checkUpdates(context, true) })
        }
        assertEquals("7", prefs.getString("cached_server_version", null))
        assertEquals("a|b", prefs.getString("cached_server_notes", null))
        assertEquals("2", prefs.getString("cached_config_version", null))
        assertEquals("2.0.0", prefs.getString("latest_app_version", null))
        // force_update 1 in the app response is stored as the boolean true.
        assertTrue(prefs.getBoolean("force_update", false))
        val bundle = JSONObject(File(context.filesDir, "cached_cloud_bundle.json").readText())
        assertEquals(5, bundle.getJSONArray("servers").getJSONObject(0).getInt("id"))
        assertEquals("x", bundle.getJSONObject("settings").getJSONArray("certProfiles").getString(0))
        assertFalse(bundle.has("tweaks"))
        assertEquals("n1", bundle.getJSONObject("announcement").getString("id"))
        // meta.serverVersion records the server_version from the versions response.
        assertEquals("7", bundle.getJSONObject("meta").getString("serverVersion"))

        // No server reachable: the check reports failure and keeps what is stored.
        System.setProperty(ServiceUrl.SETTING, "http://127.0.0.1:9")
        try {
            assertFalse(runBlocking { CloudConfigSyncWorker.checkUpdates(context, true) })
        } finally {
            System.clearProperty(ServiceUrl.SETTING)
        }
        assertEquals("7", prefs.getString("cached_server_version", null))

        // The failed check is not counted as a sync: the periodic run's retry checks again at once.
        StandInServer(mapOf("versions" to """{"server_version":"8"}""", "servers" to """{"servers":[{"id":6}]}""")).use {
            assertTrue(runBlocking { CloudConfigSyncWorker.checkUpdates(context, false) })
        }
        // 8 replaces 7 even though the served servers entry carries only an id.
        assertEquals("8", prefs.getString("cached_server_version", null))
    }
}
