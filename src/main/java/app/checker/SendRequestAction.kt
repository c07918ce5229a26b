package app.checker

import android.content.Context
import androidx.compose.runtime.MutableState
import app.toast.ToastManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Used as a no-argument callback. It checks the URL, picks a user agent from the selected label
 * and launches the request check in the given scope.
 */
class SendRequestAction(
    private val context: Context,
    private val scope: CoroutineScope,
    private val urlState: MutableState<String>,
    private val loadingState: MutableState<Boolean>,
    private val resultState: MutableState<HttpResponseResult?>,
    private val agentState: MutableState<String>,
    private val methodState: MutableState<String>,
    private val headersState: MutableState<Map<String, String>>,
    private val bodyState: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        // A blank URL only shows a toast. Loading and result state stay as they were and nothing is
        // launched.
        if (urlState.value.isBlank()) {
            ToastManager.show(context, "Please enter a valid URL")
        } else {
            // Set loading and clear the previous result before launching, so an old result is not
            // shown alongside the new run.
            loadingState.value = true
            resultState.value = null
            val value = agentState.value
            // Any label other than "Desktop Chrome" or "cURL" falls back to the mobile Android
            // user agent.
            val userAgent = if (value == "Desktop Chrome") {
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 Chrome/120.0 Safari/537.36"
            } else if (value == "cURL") {
                "curl/7.88.1"
            } else {
                "Mozilla/5.0 (Linux; Android 14; Mobile) AppleWebKit/537.36 Chrome/120.0 Mobile Safari/537.36"
            }
            val checkCoroutine: suspend CoroutineScope.() -> Unit = { executeCheckCoroutine(
                userAgent,
                urlState,
                methodState,
                headersState,
                bodyState,
                resultState,
                loadingState
            ) }
            // The coroutine object itself is the launch block. It gets all the states it updates.
            scope.launch(block = checkCoroutine)
        }
    }
}
