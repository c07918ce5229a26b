/*
 * Recovers from an IOException by emitting a single empty Preferences and then ending. Non-I/O
 * throwables propagate to the caller, so only read errors are absorbed.
 */
package app.data.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

class AutoGamingRoutingRecovery {

    suspend operator fun invoke(collector: FlowCollector<Preferences>, cause: Throwable) {
        if (cause is IOException) {
            collector.emit(emptyPreferences())
            return
        }
        throw cause
    }
}
