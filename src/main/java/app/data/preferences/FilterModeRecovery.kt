/*
 * Handles a failed Preferences read by emitting one empty snapshot for an IOException, while any
 * other exception is thrown again untouched.
 */
package app.data.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

internal object FilterModeRecovery {
    suspend fun recover(
        collector: FlowCollector<Preferences>,
        cause: Throwable,
    ) {
        if (cause !is IOException) throw cause
        collector.emit(emptyPreferences())
    }
}
