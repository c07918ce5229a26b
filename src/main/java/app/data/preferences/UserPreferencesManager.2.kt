/*
 * Defines the preference keys for the app's settings, session stats and account data, and turns a
 * raw preferences flow into typed value flows. The catch helpers wrap the store's data flow so
 * that an I/O failure yields one empty preferences emission, while other failures are rethrown.
 * The value mappers then read one key from each emission, applying a default where one is set.
 */
package app.data.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import java.io.IOException

class UserPreferencesManager {
    object PreferenceKeys {
        /**
         * The string names are the on-disk keys, so renaming one leaves existing stored values
         * unreadable under the new key.
         */
        val appFilterEnabled = booleanPreferencesKey("appFilterEnabled")
        val appFilterMode = stringPreferencesKey("appFilterMode")
        val appFilterPackages = stringSetPreferencesKey("appFilterPackages")
        val authToken = stringPreferencesKey("authToken")
        val selectedProtocol = stringPreferencesKey("selectedProtocol")
        val rewardsResetMarker = stringPreferencesKey("rewardsResetMarker")
        val rewardsResetDate = stringPreferencesKey("rewardsResetDate")
        val lastTweakId = androidx.datastore.preferences.core.longPreferencesKey("lastTweakId")
        val lastServerCategory = stringPreferencesKey("lastServerCategory")

        // Session stats keys
        val totalUploadBytes = stringPreferencesKey("totalUploadBytes")
        val totalDownloadBytes = stringPreferencesKey("totalDownloadBytes")
        val totalDurationSeconds = stringPreferencesKey("totalDurationSeconds")
        val sessionCount = stringPreferencesKey("sessionCount")
        /**
         * Despite the name, the recorder writes cumulative upload plus download totals here, not
         * per-session speeds.
         */
        val recentSpeeds = stringPreferencesKey("recentSpeeds") // last 12 traffic totals in MB, comma-separated
        val longestSessionSeconds = stringPreferencesKey("longestSessionSeconds")
        val peakSpeed = stringPreferencesKey("peakSpeed") // max single-session avg speed Mbps
        val activeDayCount = stringPreferencesKey("activeDayCount")
        val lastActiveDay = stringPreferencesKey("lastActiveDay") // yyyy-MM-dd

        // Account type keys
        val userTier = stringPreferencesKey("userTier")
        val proEmail = stringPreferencesKey("proEmail")
        val proExpiry = stringPreferencesKey("proExpiry")
        val proPlan = stringPreferencesKey("proPlan")
    }

    // Reading the store falls back to empty preferences on I/O errors; other failures propagate.
    fun lastServerCategorySource(data: Flow<Preferences>): Flow<Preferences> =
            data.catch { e -> if (e is IOException) emit(emptyPreferences()) else throw e }

    // Reading the store falls back to empty preferences on I/O errors; other failures propagate.
    fun lastActiveDayStrSource(data: Flow<Preferences>): Flow<Preferences> =
            data.catch { e -> if (e is IOException) emit(emptyPreferences()) else throw e }

    /**
     * Emits null while no protocol has been saved. Errors from the source reach the collector
     * unless the source was first wrapped by a catch helper.
     */
    fun selectedProtocol(source: Flow<Preferences>): Flow<String?> =
            source.map { preferences -> preferences[PreferenceKeys.selectedProtocol] }

    /**
     * Yields -1 when the key is absent, for example on the empty emission a catch helper sends
     * after an I/O failure.
     */
    fun lastTweakId(source: Flow<Preferences>): Flow<Long> =
            source.map { preferences -> preferences[PreferenceKeys.lastTweakId] ?: -1L }

    fun lastServerCategory(source: Flow<Preferences>): Flow<String> =
            source.map { preferences -> preferences[PreferenceKeys.lastServerCategory] ?: "" }
}
