@file:JvmName("IpCheckerToolScreenKt2")

package app.checker

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Looks up the given IP, else the typed one; a blank input means the device's own IP
fun executeCheck(
    scope: CoroutineScope,
    isLoading: MutableState<Boolean>,
    ctx: Context,
    ipInput: MutableState<String>,
    result: MutableState<IpInfoResult?>,
    ip: String?
) {
    // Set before launching so the check button is disabled from the next frame, before the
    // coroutine has run.
    isLoading.value = true
    scope.launch {
        try {
            val targetIp = ip ?: ipInput.value.trim().takeIf { it.isNotBlank() }
            // The lookup runs on the IO dispatcher, keeping the main thread free while it
            // works.
            val info = withContext(Dispatchers.IO) { CheckIpCoroutine(targetIp, ctx).run() }
            // Only reached when the lookup returns; if it throws, the previous result stays on
            // screen.
            result.value = info
        } finally {
            // In finally so the spinner also clears on an exception or when the scope is
            // cancelled on leaving composition.
            isLoading.value = false
        }
    }
}
