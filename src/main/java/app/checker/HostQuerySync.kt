package app.checker

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

// Copies a non-blank route host into the query field
fun hostQuerySync(host: String, queryState: MutableState<String>): suspend CoroutineScope.() -> Unit = {
    if (!host.isBlank()) {
        // Blank hosts leave the current query, including user edits, untouched.
        queryState.value = host
    }
}
