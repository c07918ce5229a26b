/*
 * Requests VPN consent when the system still needs it. VpnService.prepare returns a consent Intent
 * only while consent is missing, and that Intent is handed to the launcher. When no Intent comes
 * back, the view model's grant callback runs instead.
 */
package app.ui.home

import android.content.Context
import android.content.Intent
import android.net.VpnService
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import xyz.belrovia.app.ui.screens.home.HomeViewModel

class CheckVpnPermission(
    val context: Context,
    val launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    val viewModel: HomeViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        var intent: Intent? = null
        try {
            intent = VpnService.prepare(context)
        } catch (e: Exception) {
            // A failing prepare() is treated like an already granted permission
        }
        // Both outcomes switch to the main thread, so launching the consent activity and updating
        // the view model happen there, whichever dispatcher called invoke.
        withContext(Dispatchers.Main) {
            intent?.let { launcher.launch(it) } ?: run { viewModel.onVpnPermissionGranted() }
        }
    }
}
