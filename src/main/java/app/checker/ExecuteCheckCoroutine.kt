/*
 * Runs one HTTP check on the IO dispatcher and stores its result in Compose state, always clearing
 * the loading flag.
 */
package app.checker

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun executeCheckCoroutine(
    userAgent: String,
    urlState: MutableState<String>,
    methodState: MutableState<String>,
    headersState: MutableState<Map<String, String>>,
    bodyState: MutableState<String>,
    resultState: MutableState<HttpResponseResult?>,
    loadingState: MutableState<Boolean>
) {
    try {
        // Values are read once here, before switching threads, so the IO call uses a consistent
        // snapshot.
        val capturedUrl = urlState.value
        val capturedMethod = methodState.value
        val capturedHeaders = headersState.value
        // Only methods that carry a request body send it
        val capturedBody = if (listOf("POST", "PUT").contains(methodState.value)) bodyState.value else null
        val result = withContext(Dispatchers.IO) {
            checkResponse(capturedUrl, userAgent, capturedHeaders, capturedMethod, capturedBody)
        }
        // Set only on success; a thrown exception propagates and leaves the old result in place.
        resultState.value = result
    } finally {
        loadingState.value = false
    }
}
