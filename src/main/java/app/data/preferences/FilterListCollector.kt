/*
 * Emits the STRING_VALUE entry for each Preferences snapshot, and substitutes an empty string when
 * that key has not been stored.
 */
package app.data.preferences

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class FilterListCollector(
    private val downstream: FlowCollector<String>,
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[UserPreferencesManager.PreferenceKeys.STRING_VALUE] ?: "")
    }
}
