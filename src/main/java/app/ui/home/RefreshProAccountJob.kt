/*
 * Refreshes device credit, then re-authenticates the PRO account using the stored username and
 * password values, reporting the outcome on the main dispatcher through an optional toast and the
 * optional callback. Missing values count as success, while a failed authentication or any thrown
 * exception reports false with a user-facing message.
 */
package app.ui.home

import android.os.Build
import android.provider.Settings
import app.toast.ToastManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xyz.belrovia.app.ui.screens.home.HomeViewModel

suspend fun refreshProAccountJob(viewModel: HomeViewModel, showToast: Boolean, onComplete: ((Boolean, String?) -> Unit)?) {
    try {
        viewModel.refreshDeviceCredit(false)
        
        // first() reads the current stored values, and orEmpty turns null into an empty string so
        // the blank check below covers both cases.
        val authToken = viewModel.serverRepository.proUsernameFlow.first().orEmpty()
        val serverHost = viewModel.serverRepository.proPasswordFlow.first().orEmpty()
        
        if (authToken.isBlank() || serverHost.isBlank()) {
            withContext(Dispatchers.Main) {
                // Without both stored values only the device info is reported
                if (showToast) {
                    ToastManager.show(viewModel.context, "Device info updated")
                }
                onComplete?.invoke(true, null)
            }
            return
        }
        
        // Re-authenticate the PRO account
        val result = viewModel.authRepository.authenticatePro(
            username = authToken,
            password = serverHost,
            deviceId = Settings.Secure.getString(viewModel.context.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown",
            deviceModel = Build.MODEL ?: "Android"
        )
        
        // Toasts and the callback run on the main dispatcher.
        withContext(Dispatchers.Main) {
            if (result.isSuccess) {
                if (showToast) {
                    ToastManager.show(viewModel.context, "PRO subscription updated")
                }
                onComplete?.invoke(true, null)
            } else {
                // This fallback text is used when the failure carries no message.
                val rawError = result.exceptionOrNull()?.message ?: "Failed to refresh PRO"
                val errorMsg = ToastManager.toUserMessage(rawError)
                if (showToast) {
                    ToastManager.show(viewModel.context, errorMsg, true)
                }
                onComplete?.invoke(false, errorMsg)
            }
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            val errorMsg = ToastManager.toUserMessage(e.message ?: "Failed to refresh")
            if (showToast) {
                ToastManager.show(viewModel.context, "Refresh failed: $errorMsg", true)
            }
            onComplete?.invoke(false, errorMsg)
        }
    }
}
