package app.ui.home

import android.provider.Settings
import kotlinx.coroutines.CoroutineScope
import xyz.belrovia.app.data.remote.api.model.AddCreditRequest
import xyz.belrovia.app.ui.screens.home.HomeViewModel

/**
 * Credits a watched-ad reward's seconds to the device on the backend, so the VIP expiry the credit
 * refresh reads back includes it. Without the backend the local reward stands as it is.
 */
class ClaimRewardCreditContinuation(
    private val viewModel: HomeViewModel,
    private val seconds: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val deviceId = Settings.Secure.getString(viewModel.context.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown"
        try { viewModel.apiService.addCredit(AddCreditRequest(deviceId, secondsToAdd = seconds)) } catch (_: Exception) {}
    }
}
