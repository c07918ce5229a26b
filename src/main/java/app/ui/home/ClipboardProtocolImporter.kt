/*
 * Turns clipboard text into an imported config: null or blank text is ignored, otherwise it goes
 * to ConfigShareManager.importFromUri with a loader that defers to
 * HomeViewModel.parseImportedConfig. A non-null result lands in configState, while a null one sets
 * an error message instead.
 */
package app.ui.home

import androidx.compose.runtime.MutableState
import xyz.belrovia.app.ui.screens.home.HomeViewModel
import xyz.belrovia.app.ui.screens.home.ImportedConfig

class ClipboardProtocolImporter(
    private val clipboardText: String?,
    private val viewModel: HomeViewModel,
    private val configState: MutableState<ImportedConfig?>,
    private val errorState: MutableState<String?>,
) {
    suspend fun run() {
        val text = clipboardText
        if (text.isNullOrBlank()) return
        val config = ConfigShareManager.importFromUri(text, ClipboardConfigLoader(viewModel))
        if (config != null) {
            configState.value = config
        } else {
            errorState.value = "Invalid clipboard configuration format."
        }
    }

    /**
     * Adapts the view model's parser into the suspend function type that importFromUri takes.
     */
    private class ClipboardConfigLoader(
        private val viewModel: HomeViewModel,
    ) : suspend (String) -> ImportedConfig? {
        override suspend fun invoke(text: String): ImportedConfig? {
            return viewModel.parseImportedConfig(text)
        }
    }
}
