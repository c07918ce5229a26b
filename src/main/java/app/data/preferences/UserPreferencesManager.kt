/*
 * Exposes DataStore preference values as typed Kotlin flows and writes one value back. Each stream
 * method takes the store's data flow and turns a read IOException into empty preferences. It then
 * wraps that flow in a small Flow class whose collect passes every Preferences snapshot to a
 * matching collector. The collector reads one key, substitutes a default when the key is absent,
 * and forwards the result downstream. Nothing is read until a caller collects, and one value is
 * emitted per snapshot the store publishes.
 */
package app.data.preferences

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import app.di.AppBlocklists
import app.toast.ToastManager
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch

class UserPreferencesManager(private val context: Context) {

    /**
     * Emits FIRST_FLAG on every store update, or false when the key is unset or the store could
     * not be read.
     */
    fun hasUserCompletedSetup(): Flow<Boolean> =
        BooleanPrefFlowFirst(
            context.dataStore.data
                .catch { cause ->
                    handleSelectedThemeError(cause)
                }
        )

    // An unreadable store falls back to empty preferences; any other error is rethrown.
    private suspend fun FlowCollector<Preferences>.handleSelectedThemeError(cause: Throwable) {
        // Because catch sits upstream, the flow completes after this empty snapshot, so collectors
        // get one default value and no later updates.
        if (cause is IOException) emit(emptyPreferences()) else throw cause
    }

    /**
     * Emits the stored filter mode, or "EXCLUDE" when unset.
     */
    fun getFilterModeStream(): Flow<String> =
        StringPrefFlow(
            context.dataStore.data
                .catch { cause ->
                    handleSelectedThemeError(cause)
                }
        )

    /**
     * Reads BLOCKLIST_PACKAGES, so an unset key yields an empty set rather than a built-in list.
     */
    fun getCustomPackagesStream(): Flow<Set<String>> =
        StringSetPrefFlowFirst(
            context.dataStore.data
                .catch { cause ->
                    handleSelectedThemeError(cause)
                }
        )

    /**
     * An absent key yields AppBlocklists.GAME_PACKAGES, but a stored empty set stays empty, so
     * clearing the set is not the same as removing the key.
     */
    fun getGamePackagesStream(): Flow<Set<String>> =
        StringSetPrefFlowSecond(
            context.dataStore.data
                .catch { cause ->
                    handleSelectedThemeError(cause)
                }
        )

    /**
     * Falls back to AppBlocklists.TORRENT_PACKAGES only when the key is missing, matching the game
     * stream's rule.
     */
    fun getTorrentPackagesStream(): Flow<Set<String>> =
        StringSetPrefFlowThird(
            context.dataStore.data
                .catch { cause ->
                    handleSelectedThemeError(cause)
                }
        )

    /**
     * Defaults to true, unlike the other boolean streams here, so a fresh install with no stored
     * value reports the filter as enabled.
     */
    fun isAppFilterEnabledStream(): Flow<Boolean> =
        BooleanPrefFlowTrueDefault(
            context.dataStore.data
                .catch { cause ->
                    handleSelectedThemeError(cause)
                }
        )

    suspend fun setUserTier(tier: String) {
        // edit applies the change as one suspend transaction and replaces any earlier tier; open
        // streams then receive a new snapshot.
        context.dataStore.edit { prefs ->
            prefs[PreferenceKeys.USER_TIER] = tier
        }
    }

    /**
     * Declared inner so handle can reach the outer manager's context when passing the value to
     * ToastManager.saveTheme.
     */
    inner class InitialPrefsValueHandler(private val value: String) {
        fun handle() {
            ToastManager.saveTheme(context, value)
        }
    }
}

class BooleanPrefFlowFirst(
    private val source: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Collects the source with a new adapter per collect call, so each subscriber gets its own
        // chain.
        source.collect(BooleanPrefCollectorFirst(collector))
    }
}

class BooleanPrefCollectorFirst(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Example: a snapshot without FIRST_FLAG emits false, and one holding true emits true.
        val v = value[PreferenceKeys.FIRST_FLAG] ?: false
        collector.emit(v)
    }
}

class BooleanPrefFlowSecond(
    private val source: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Same wrapping as BooleanPrefFlowFirst but reads SECOND_FLAG through its own collector.
        source.collect(BooleanPrefCollectorSecond(collector))
    }
}

class BooleanPrefCollectorSecond(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val v = value[PreferenceKeys.SECOND_FLAG] ?: false
        collector.emit(v)
    }
}

class StringPrefFlow(
    private val source: Flow<Preferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(StringPrefCollector(collector))
    }
}

class StringPrefCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // Example: an empty snapshot, such as the one produced after a read error, emits
        // "EXCLUDE".
        val v = value[PreferenceKeys.FILTER_MODE] ?: "EXCLUDE"
        collector.emit(v)
    }
}

class StringSetPrefFlowFirst(
    private val source: Flow<Preferences>,
) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        source.collect(StringSetPrefCollectorFirst(collector))
    }
}

class StringSetPrefCollectorFirst(
    private val collector: FlowCollector<Set<String>>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val v = value[PreferenceKeys.BLOCKLIST_PACKAGES] ?: emptySet()
        collector.emit(v)
    }
}

class StringSetPrefFlowSecond(
    private val source: Flow<Preferences>,
) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        source.collect(StringSetPrefCollectorSecond(collector))
    }
}

class StringSetPrefCollectorSecond(
    private val collector: FlowCollector<Set<String>>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The elvis default applies only to null, meaning an absent key, never to an empty set.
        val v = value[PreferenceKeys.GAME_PACKAGES_KEY] ?: AppBlocklists.GAME_PACKAGES
        collector.emit(v)
    }
}

class StringSetPrefFlowThird(
    private val source: Flow<Preferences>,
) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        source.collect(StringSetPrefCollectorThird(collector))
    }
}

class StringSetPrefCollectorThird(
    private val collector: FlowCollector<Set<String>>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        val v = value[PreferenceKeys.TORRENT_PACKAGES_KEY] ?: AppBlocklists.TORRENT_PACKAGES
        collector.emit(v)
    }
}

class BooleanPrefFlowTrueDefault(
    private val source: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(BooleanPrefCollectorTrueDefault(collector))
    }
}

class BooleanPrefCollectorTrueDefault(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing APP_FILTER_ENABLED_KEY emits true; a stored false is forwarded unchanged.
        val v = value[PreferenceKeys.APP_FILTER_ENABLED_KEY] ?: true
        collector.emit(v)
    }
}

class BooleanPrefFlowThird(
    private val source: Flow<Preferences>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(BooleanPrefCollectorThird(collector))
    }
}

class BooleanPrefCollectorThird(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // THIRD_FLAG falls back to false when absent, like FIRST_FLAG and SECOND_FLAG.
        val v = value[PreferenceKeys.THIRD_FLAG] ?: false
        collector.emit(v)
    }
}
