/*
 * Forwards the stored string from each Preferences snapshot downstream, using an empty string when
 * the key is unset, so collectors never receive null.
 */
package app.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class StringPrefCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[UserPreferencesManager.PreferenceKeys.stringPrefKey] ?: "")
    }
}
