/*
 * Turns a mode number into a one-argument callback on the home view model. Mode 0 flips a server's
 * favourite flag, and every other mode selects a server by index. Both actions launch in the view
 * model's scope, so invoke returns at once.
 */
package app.ui.home

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class ServerActionCallback(
    private val viewModel: HomeViewModel,
    private val mode: Int,
) : ((@kotlin.ParameterName(name = "p1") Any?) -> Unit) {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                val server = p1 as Server
                val updated = server.copy(isFavorite = !server.isFavorite)
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.settingsRepository.toggleFavorite(updated)
                }
            }
            else -> {
                // A non-Int argument throws ClassCastException here, as a non-Server does in mode
                // 0.
                val index = p1 as Int
                viewModel.viewModelScope.launch {
                    viewModel.selectServer(index)
                }
            }
        }
    }
}
