/*
 * Persists a filter mode as a suspend callable that takes a CoroutineScope. Invoking it runs one
 * DataStore edit, with AppFilterModeSetter built from mode.
 */
package app.filter2

import androidx.datastore.preferences.core.edit
import app.data.preferences.AppFilterModeSetter
import app.data.preferences.getDataStore2
import kotlinx.coroutines.CoroutineScope
import xyz.belrovia.app.ui.screens.settings.AppFilterViewModel

class SetFilterModeCoroutine(
    val model: AppFilterViewModel,
    val mode: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.preferences.context.getDataStore2().edit(AppFilterModeSetter(mode))
    }
}
