/*
 * Suspending block that saves the automatic server rotation flag by resolving the data store from
 * the view model's preferences context and applying SetAutoServerRotationAction(enabled) in one
 * edit transaction.
 */
package app.filter2

import androidx.datastore.preferences.core.edit
import app.data.preferences.SetAutoServerRotationAction
import app.data.getDataStore2
import kotlinx.coroutines.CoroutineScope
import xyz.belrovia.app.ui.screens.settings.SettingsViewModel

class SetAutoServerRotationCoroutine(
    val model: SettingsViewModel,
    val enabled: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val model = this.model
        getDataStore2(model.preferences.context).edit(SetAutoServerRotationAction(enabled))
    }
}
