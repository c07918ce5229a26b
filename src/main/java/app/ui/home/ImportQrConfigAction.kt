/*
 * Imports a protocol config from scanned QR text and reports the outcome with a toast.
 * ConfigShareManager parses the text and is handed the nested fetch class, which asks the view
 * model for a config by key. A non-null result is applied to the view model with its protocol,
 * config, locked flag and message; null shows an error toast instead.
 */
package app.ui.home

import android.content.Context
import app.toast.ToastManager
import xyz.belrovia.app.ui.screens.home.HomeViewModel
import xyz.belrovia.app.ui.screens.home.ImportedConfig

class ImportQrConfigAction(
    private val qrText: String,
    private val viewModel: HomeViewModel,
    private val context: Context,
) {
    suspend fun execute() {
        val imported = ConfigShareManager.importFromUri(
            qrText,
            ImportQrConfigFetch(viewModel)::invoke,
        )
        if (imported != null) {
            viewModel.applyImportedConfig(
                imported.protocol,
                imported.config,
                imported.locked,
                imported.message,
            )
            ToastManager.show(context, "Config imported from QR")
        } else {
            ToastManager.show(context, "Invalid QR code", isError = true)
        }
    }

    class ImportQrConfigFetch(private val viewModel: HomeViewModel) {
        suspend operator fun invoke(key: String): ImportedConfig? =
            viewModel.fetchImportedConfig(key)
    }
}
