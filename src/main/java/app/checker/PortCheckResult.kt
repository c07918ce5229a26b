/*
 * Bundles a checked host and port with its label, state, latency and error message.
 */
package app.checker

data class PortCheckResult(
    val host: String,
    val port: Int,
    val label: String,
    val state: PortState,
    val latencyMs: Long,
    val errorMessage: String,
)
