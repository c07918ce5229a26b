/*
 * Rethrows every cause that is not an IOException as is, and answers an IOException by emitting
 * empty preferences, which leaves key lookups to their defaults.
 */
package app.data.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException
import kotlinx.coroutines.flow.FlowCollector

internal object AppFilterEnabledRecovery {
    suspend fun recover(
        collector: FlowCollector<Preferences>,
        cause: Throwable,
    ) {
        if (cause !is IOException) throw cause
        collector.emit(emptyPreferences())
    }
}
