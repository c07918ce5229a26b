/*
 * Suspend lambda that stores the given server's id as the last-used server through a DataStore
 * edit with SetLastServerIdAction; edit suspends until the change is written.
 */
package xyz.belrovia.app.ui.screens.home

import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import app.data.preferences.SetLastServerIdAction
import app.data.preferences.dataStore
import xyz.belrovia.app.domain.model.Server

internal class SelectServerContinuation(
    private val server: Server,
    private val model: HomeViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(value: CoroutineScope) {
        val serverId = server.id
        model.settingsRepository.context.dataStore.edit(SetLastServerIdAction(serverId))
    }
}
