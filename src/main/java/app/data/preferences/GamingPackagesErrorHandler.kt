package app.data.preferences

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

// Falls back to empty preferences when reading fails with an I/O error.
class GamingPackagesErrorHandler(
    private val collector: FlowCollector<Preferences>,
    private val cause: Throwable
) {
    suspend operator fun invoke() {
        // Only I/O failures become an empty snapshot, so every key reads as unset. Other errors,
        // cancellation included, are rethrown.
        if (cause is IOException) {
            collector.emit(emptyPreferences())
        } else {
            throw cause
        }
    }
}
