/*
 * Recovers a Preferences flow from I/O failures by emitting one empty snapshot, and rethrows any
 * other Throwable so it still reaches callers.
 */
package app.data.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

internal object ActiveStreakRecovery {
    suspend fun recover(
        collector: FlowCollector<Preferences>,
        cause: Throwable,
    ) {
        if (cause !is IOException) throw cause
        collector.emit(emptyPreferences())
    }
}
