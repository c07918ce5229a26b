package xyz.belrovia.app.ui.screens.home

import android.os.Build
import android.provider.Settings

/**
 * Performs the in-app Pro login and reports the outcome through [onResult]. It takes the
 * device id from `Settings.Secure.ANDROID_ID` (falling back to `"unknown"`) and a device label
 * from `Build.MODEL` (falling back to `"Android"`), then calls the login of
 * [HomeViewModel.authRepository]. A successful login yields `(true, null)`; a failed one yields
 * `(false, <message>)`, using the failure message when available and `"Login failed"` otherwise.
 */
internal class LoginProAction(
    private val model: HomeViewModel,
    private val username: String,
    private val password: String,
    private val onResult: (Boolean, String?) -> Unit,
) {
    suspend fun step() {
        // ANDROID_ID can be null, hence the fallback.
        val deviceId = Settings.Secure.getString(model.context.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown"
        val deviceName = Build.MODEL ?: "Android"
        // If login throws rather than returning a failed result, onResult is not called.
        val r = model.authRepository.authenticatePro(username, password, deviceId, deviceName)
        if (r.isSuccess) {
            onResult(true, null)
        } else {
            // A failure whose exception has no message also yields "Login failed".
            onResult(false, r.exceptionOrNull()?.message ?: "Login failed")
        }
    }
}
