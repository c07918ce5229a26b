/*
 * Catches only IOException, which it answers by emitting empty preferences to the collector, and
 * rethrows errors of any other type to the caller unchanged.
 */
package app.data.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

internal object FilterPackagesRecovery {
    suspend fun recover(
        collector: FlowCollector<Preferences>,
        cause: Throwable,
    ) {
        if (cause !is IOException) throw cause
        collector.emit(emptyPreferences())
    }
}
