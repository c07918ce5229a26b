/*
 * Resolves a host against a chosen DNS server on the IO dispatcher and writes the outcome into
 * Compose state. It reads both inputs, stores the result, and then clears the resolving flag.
 */
package app.checker

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ExecuteResolveCoroutine(
    private val host: MutableState<String>,
    private val dnsServer: MutableState<String>,
    private val result: MutableState<HostResolveResult?>,
    private val resolving: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) = run()

    suspend fun run() {
        try {
            // Both values are read once at the start, so edits made to the inputs while the lookup
            // runs do not affect this run.
            val currentHost = host.value
            val currentDnsServer = dnsServer.value
            val res = withContext(Dispatchers.IO) {
                resolveHost(currentHost, currentDnsServer)
            }
            result.value = res
        } finally {
            // In finally, so the flag resets even if resolveHost throws or the coroutine is
            // cancelled, which re-enables the resolve button.
            resolving.value = false
        }
    }
}
