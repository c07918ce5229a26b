/*
 * Checks imported configuration text and hands it to HomeViewModel.applyConfigJson, then reports
 * the outcome through a callback run on the main dispatcher. Blank text and JSON objects with none
 * of the five recognized top-level keys are rejected before the view model is called. Any
 * exception, from parsing or applying, becomes a failure message that carries the exception's
 * message.
 */
package app.ui.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import xyz.belrovia.app.ui.screens.home.HomeViewModel

suspend fun ConfigImportCoroutine(
    configText: String,
    viewModel: HomeViewModel,
    callback: (Boolean, String) -> Unit
) {
    try {
        if (configText.isBlank()) {
            withContext(Dispatchers.Main) {
                callback(false, "Imported data is empty.")
            }
            return
        }
        val root = JSONObject(configText)
        // One recognized key is enough, so {"meta":{}} goes on to be applied, while {} or
        // {"other":1} is rejected here.
        if (!root.has("servers") && !root.has("tweaks") &&
            !root.has("meta") && !root.has("miscSettings") &&
            !root.has("predefinedCredentials")) {
            withContext(Dispatchers.Main) {
                callback(false, "Invalid configuration format.")
            }
            return
        }
        // The original text is passed, not the parsed root object.
        val success = viewModel.applyConfigJson(configText, false, true)
        withContext(Dispatchers.Main) {
            callback(success, if (success)
                "Configuration imported successfully!"
            else
                "Failed to apply configuration.")
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            callback(false, "Invalid JSON format: ${e.message}")
        }
    }
}
