package app.checker

import androidx.compose.runtime.MutableState

// Copies the hostname into the state unless it is blank.
suspend fun HostnameCheckEffect(hostname: String, hostnameState: MutableState<String>) {
    // Blank input (empty or whitespace only) leaves the previous hostname in place.
    if (!hostname.isBlank()) {
        hostnameState.value = hostname
    }
}
