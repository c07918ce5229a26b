/*
 * On an IOException it emits a single empty Preferences, so readers see missing keys instead of an
 * error, and it rethrows other causes unchanged.
 */
package app.data.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

internal object ApiKeyRecovery {
    suspend fun recover(
        collector: FlowCollector<Preferences>,
        cause: Throwable,
    ) {
        if (cause !is IOException) throw cause
        collector.emit(emptyPreferences())
    }
}
