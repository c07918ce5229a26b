package app.ui.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import xyz.belrovia.app.ui.screens.home.HomeViewModel
import xyz.belrovia.app.ui.screens.home.ImportedConfig

/**
 * Decodes the entered link or cloud code (ConfigShareManager, the cloud code fetched through the
 * view model) into the pending import, or sets the error text when nothing comes of it.
 */
class ProtocolImportAction(
    private val input: MutableState<String>,
    private val viewModel: HomeViewModel,
    private val imported: MutableState<ImportedConfig?>,
    private val error: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val config = ConfigShareManager.importFromUri(input.value, ImportQrConfigAction.ImportQrConfigFetch(viewModel)::invoke)
        if (config == null) error.value = "Invalid link or sharing code." else imported.value = config
    }
}
