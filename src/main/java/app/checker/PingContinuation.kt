/*
 * Pings a host on the IO dispatcher in two stages. First it runs the system ping binary and parses
 * its output line by line. Only if no line produced a packet does it fall back to timing TCP
 * connects to port 443, then port 80. Each packet goes to onResult as soon as it exists and is
 * also kept in packets. The final PingSummary is computed from that list and passed to onComplete.
 * Both loops check isActive, so cancellation ends them early.
 */
package app.checker

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend fun runPing(host: String, continuous: Boolean, count: Int, onResult: (PingPacket) -> Unit, onComplete: (PingSummary) -> Unit) = withContext(Dispatchers.IO) {
    val cleanHost = host.trim()
        .removePrefix("http://")
        .removePrefix("https://")
        .split("/")
        .first()
        .withoutPort()

    // A blank host yields one failed packet and returns without calling onComplete.
    if (cleanHost.isBlank()) {
        onResult(PingPacket(sequence = 1, host = host, timeMs = 0f, isSuccess = false, message = "Invalid host name"))
        return@withContext
    }

    // If resolution fails or gives no address, the cleaned name stands in as the ip reported for
    // timeouts and TCP replies.
    val targetIp = try {
        InetAddress.getByName(cleanHost).hostAddress
    } catch (e: Exception) {
        null
    } ?: cleanHost

    val packets = mutableListOf<PingPacket>()
    val regex = Regex("bytes from ([^:]+):.*?(?:icmp_seq|seq)=(\\d+).*?ttl=(\\d+).*?time=([0-9.]+)\\s*ms", RegexOption.IGNORE_CASE)
    
    // In continuous mode the binary is asked for a single echo.
    val pingCount = if (continuous) "1" else count.toString()
    
    var process: Process? = null
    var reader: BufferedReader? = null
    try {
        // -c sets how many echoes to send and -W waits 2 seconds per reply.
        val command = listOf("/system/bin/ping", "-c", pingCount, "-W", "2", cleanHost)
        // Stderr is merged into stdout so that error lines pass through the same read loop.
        process = ProcessBuilder(command).redirectErrorStream(true).start()
        reader = BufferedReader(InputStreamReader(process.inputStream))
        
        var seq = 1
        var line: String?
        while (reader.readLine().also { line = it } != null && isActive) {
            line?.let { currentLine ->
                val match = regex.find(currentLine)
                if (match != null) {
                    val ip = match.groupValues[1]
                    // The parsed sequence is used when present. The local counter is the fallback,
                    // and it advances only when a packet is emitted.
                    val responseSeq = match.groupValues[2].toIntOrNull() ?: seq
                    val ttl = match.groupValues[3].toIntOrNull()
                    val time = match.groupValues[4].toFloatOrNull() ?: 0f
                    
                    val packet = PingPacket(
                        sequence = responseSeq,
                        host = cleanHost,
                        ip = ip,
                        ttl = ttl,
                        timeMs = time,
                        isSuccess = true,
                        message = currentLine
                    )
                    packets.add(packet)
                    onResult(packet)
                    seq++
                } else if (currentLine.contains("timeout", ignoreCase = true) || currentLine.contains("Destination Host Unreachable", ignoreCase = true)) {
                    val packet = PingPacket(
                        sequence = seq,
                        host = cleanHost,
                        ip = targetIp,
                        timeMs = 2000f,
                        isSuccess = false,
                        message = currentLine
                    )
                    packets.add(packet)
                    onResult(packet)
                    seq++
                }
            }
        }
        // The process is waited on only while still active. Otherwise the finally block destroys
        // it at once.
        if (isActive) process.waitFor()
    } catch (e: Exception) {
        // Ignored; the socket-based check below runs when no packets were parsed
    } finally {
        // Runs on every path: the reader is closed and the process destroyed even after a parse
        // error or cancellation.
        try {
            reader?.close()
        } catch (e: Exception) {
        }
        process?.destroy()
    }

    // Reached when the first stage emitted nothing, for example when the binary cannot start or
    // its output matches neither branch.
    if (packets.isEmpty()) {
        // Fallback socket-based ping check on port 443 or 80
        val loopCount = if (continuous) 100 else count
        for (seq in 1..loopCount) {
            if (!isActive) break
            val start = System.nanoTime()
            var success = false
            var errMsg = ""
            
            // Try port 443
            var socket: Socket? = null
            try {
                socket = Socket()
                // Each connect waits at most 2000 ms. A failure on 443 closes that socket and
                // tries port 80.
                socket.connect(InetSocketAddress(cleanHost, 443), 2000)
                success = true
            } catch (e: Exception) {
                // try port 80
                try {
                    socket?.close()
                    socket = Socket()
                    socket.connect(InetSocketAddress(cleanHost, 80), 2000)
                    success = true
                } catch (err: Exception) {
                    success = false
                    errMsg = err.message ?: "Connection timed out"
                }
            } finally {
                try {
                    socket?.close()
                } catch (e: Exception) {
                }
            }

            // The time spans both attempts. A failed 443 followed by a working 80 can therefore
            // report about 2000 ms more than the port-80 connect itself.
            val timeMs = (System.nanoTime() - start) / 1_000_000f
            val packet = PingPacket(
                sequence = seq,
                host = cleanHost,
                ip = targetIp,
                timeMs = timeMs,
                isSuccess = success,
                message = if (success) "TCP reply from $targetIp in ${"%.1f".format(timeMs)} ms" else "Request timed out: $errMsg"
            )
            packets.add(packet)
            onResult(packet)
            
            // Attempts are spaced by 800 ms, with no pause after the last one.
            if (seq < loopCount && isActive) {
                delay(800)
            }
        }
    }

    // Calculate summary
    val total = packets.size
    val success = packets.count { it.isSuccess }
    // For example, 4 packets with 3 successes gives (4 − 3) / 4 × 100 = 25%. With no packets the
    // loss is 0.
    val lossPercent = if (total > 0) (total - success).toFloat() / total * 100f else 0f
    // Min, average and max use only successful packets. When none succeeded, all three are 0.
    val times = packets.filter { it.isSuccess }.map { it.timeMs }
    val min = times.minOrNull() ?: 0f
    val max = times.maxOrNull() ?: 0f
    val avg = if (times.isNotEmpty()) times.average().toFloat() else 0f

    onComplete(
        PingSummary(
            targetHost = cleanHost,
            packetsTransmitted = total,
            packetsReceived = success,
            packetLossPercent = lossPercent,
            minLatencyMs = min,
            avgLatencyMs = avg,
            maxLatencyMs = max
        )
    )
}
