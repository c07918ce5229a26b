package app.checker

/**
 * One probed host and port with its state, latency and message.
 */
data class PortCheckResult(
    val host: String,
    val port: Int,
    val serviceName: String,
    val status: PortState,
    val latencyMs: Long,
    val message: String,
)
