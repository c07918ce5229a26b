/*
 * Suspendable job that, when invoked, writes the custom setup switch into the preferences
 * DataStore.
 */
package app.ui.home

import androidx.datastore.preferences.core.edit
import app.data.preferences.SetCustomSetupEnabledAction
import app.data.preferences.dataStore
import kotlinx.coroutines.CoroutineScope
import xyz.belrovia.app.ui.screens.home.HomeViewModel

/**
 * Stores the custom setup (payload override) switch.
 */
class SetCustomSetupEnabledJob(
    private val viewModel: HomeViewModel,
    private val enabled: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The action changes the preferences inside DataStore's edit block, which commits them as
        // one atomic write.
        viewModel.context.dataStore.edit { SetCustomSetupEnabledAction(it, enabled).execute() }
    }
}
