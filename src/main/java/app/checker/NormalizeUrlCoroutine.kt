package app.checker

import androidx.compose.runtime.MutableState

// Prefixes "http://" when the entered address has no http or https scheme.
suspend fun NormalizeUrlCoroutine(url: String, urlState: MutableState<String>) {
    // Blank input leaves urlState unchanged.
    if (!url.isBlank()) {
        if (!url.startsWith("http://", false)) {
            if (!url.startsWith("https://", false)) {
                urlState.value = "http://" + url
            } else {
                urlState.value = url
            }
        } else {
            urlState.value = url
        }
    }
}
