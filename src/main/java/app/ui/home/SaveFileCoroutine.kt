/*
 * Writes a string as UTF-8 to a content URI, then shows a toast on the main dispatcher. A failed
 * write shows an error toast with the exception message and returns early; otherwise the success
 * toast runs. Errors raised while showing either toast are swallowed.
 */
package app.ui.home

import android.content.Context
import android.net.Uri
import app.toast.ToastManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveFileCoroutine(
    private val context: Context,
    private val uri: Uri,
    private val content: String,
) {
    suspend fun run() {
        try {
            // If no output stream is returned, nothing is written and no exception occurs, so the
            // success toast still shows.
            context.contentResolver
                .openOutputStream(uri)
                ?.use { outputStream ->
                    outputStream.write(content.toByteArray(Charsets.UTF_8))
                }
        } catch (e: Exception) {
            try {
                withContext(Dispatchers.Main) {
                    ToastManager.show(context, "Failed to save config: ${e.message}")
                }
            } catch (toastError: Exception) {
            }
            return
        }
        try {
            withContext(Dispatchers.Main) {
                ShowConfigSavedToast(context).invoke()
            }
        } catch (e: Exception) {
        }
    }

    class ShowConfigSavedToast(private val context: Context) {
        suspend operator fun invoke() {
            ToastManager.show(context, "Config saved")
        }
    }
}
