package xyz.belrovia.app.ui.screens.home

import java.io.File

/**
 * Reads the cached cloud config from [file] and applies it without a dialog or toast.
 * Failures are ignored, so a missing or unreadable cache leaves the current state untouched.
 */
internal class CloudCacheReloadAction(
    private val file: File,
    private val model: HomeViewModel,
) {
    suspend fun step() {
        try {
            val json = file.readText()
            // Errors thrown while applying the config are swallowed too.
            model.applyConfigJson(json, openDialog = false, showToast = false)
        } catch (_: Exception) {
        }
    }
}
