/*
 * Runs one upload of a protocol config built from UI state. It reads four Compose state holders at
 * call time and passes them, with the protocol and config, to the view model. It then writes the
 * returned link and a derived config URI back into state.
 */
package app.ui.home

import android.content.Context
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.toast.ToastManager
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.ProtocolConfig
import xyz.belrovia.app.ui.screens.home.HomeViewModel
import xyz.belrovia.app.util.ISVCrypto

/**
 * Uploads the protocol configuration, stores the returned link and its
 * encrypted config URI, and shows a toast when the upload fails.
 */
class ProtocolUploadCoroutine(
    private val model: HomeViewModel,
    private val protocol: Protocol,
    private val config: ProtocolConfig,
    private val context: Context,
    private val enabledState: MutableState<Boolean>,
    private val timeSource: MutableLongState,
    private val secondaryFlagState: MutableState<Boolean>,
    private val inputTextState: MutableState<String>,
    private val linkState: MutableState<String>,
    private val configUriState: MutableState<String>,
    private val uploadingState: MutableState<Boolean>
) {

    /**
     * Suspends, so it must run in a coroutine. uploadingState is set to false on both the success
     * and the failure branch of the Result.
     */
    suspend fun upload() {
        val result = model.uploadProtocolConfig(
            protocol,
            config,
            enabledState.value,
            timeSource.longValue,
            secondaryFlagState.value,
            inputTextState.value
        )

        if (result.isSuccess) {
            // A success with a null value leaves the link and URI states untouched.
            result.getOrNull()?.let { link ->
                linkState.value = link
                configUriState.value =
                    "isv-config://" + ISVCrypto.encrypt(link)
            }
        } else {
            result.exceptionOrNull()?.message
            ToastManager.show(context, "Upload failed", true)
        }

        uploadingState.value = false
    }
}
