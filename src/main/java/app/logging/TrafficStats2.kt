/*
 * Holds per-connection traffic counters and formats duration and byte counts for display.
 */
package app.logging

data class TrafficStats2(
    val bytesIn: Long = 0,
    val bytesOut: Long = 0,
    val duration: Long = 0,
    val latency: Long = 0,
    val connectedSince: Long = 0,
) {
    fun formatDuration(): String {
        // duration is read as seconds, so 3725 formats as 01:02:05.
        val h = duration / 3600
        val m = (duration % 3600) / 60
        val s = duration % 60
        return String.format("%02d:%02d:%02d", h, m, s)
    }

    override fun toString(): String =
        "VpnStats(bytesIn=$bytesIn, bytesOut=$bytesOut, duration=$duration, latency=$latency, connectedSince=$connectedSince)"

    companion object ByteFormat {
        fun format(bytes: Long): String = when {
            // Each threshold is an exclusive upper bound in 1024 steps. For example, 1536 formats
            // as 1.5 KB and 1048576 as 1.0 MB. The decimal separator follows the default locale.
            bytes < 1024 -> "$bytes B"
            bytes < 1024 * 1024 -> "%.1f KB".format(bytes / 1024.0)
            bytes < 1024 * 1024 * 1024 -> "%.1f MB".format(bytes / (1024.0 * 1024))
            else -> "%.2f GB".format(bytes / (1024.0 * 1024 * 1024))
        }
    }
}
