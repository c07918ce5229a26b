/*
 * Sums up one ping run as packet counts, loss percentage and min, average and max latency.
 */
package app.checker

data class PingSummary(
    val targetHost: String,
    val packetsTransmitted: Int,
    val packetsReceived: Int,
    val packetLossPercent: Float,
    val minLatencyMs: Float,
    val avgLatencyMs: Float,
    val maxLatencyMs: Float,
)
