/*
 * Checks CheckPortCoroutine's port states and runPing's TCP fallback against real loopback
 * sockets, without Robolectric.
 */
package app.checker

import java.net.InetAddress
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CheckerRulesTest {
    @Test
    fun portStateFollowsWhatTheHostAnswers() {
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { listener ->
            val open = CheckPortCoroutine("http://127.0.0.1:9/x", listener.localPort, "Custom Port").run()
            assertEquals(PortState.OPEN, open.state)
            assertEquals("127.0.0.1", open.host)
            // Binding an ephemeral port and then closing it leaves a port that nothing listens on.
            val closedPort = ServerSocket(0).run { localPort.also { close() } }
            assertEquals(PortState.CLOSED, CheckPortCoroutine("127.0.0.1", closedPort, "x").run().state)
        }
        // 70000 is above the highest TCP port, 65535, and like a blank host it gives ERROR.
        assertEquals(PortState.ERROR, CheckPortCoroutine("127.0.0.1", 70000, "x").run().state)
        assertEquals(PortState.ERROR, CheckPortCoroutine(" ", 80, "x").run().state)
    }

    @Test
    fun pingerFallsBackToTcpWhenNoSystemPingAnswers() = runBlocking {
        // No /system/bin/ping here: the pinger connects to port 443, then 80, of the host.
        val host = "127.0.0.57"
        ServerSocket(80, 5, InetAddress.getByName(host)).use { listener ->
            val packets = mutableListOf<PingPacket>()
            var summary: PingSummary? = null
            runPing(host, false, 2, { packets += it }, { summary = it })
            assertEquals(listOf(1, 2), packets.map { it.sequence })
            assertTrue(packets.all { it.isSuccess && it.message.startsWith("TCP reply from $host") })
            // Latencies vary, so they are copied from the result, and only the counts and the loss
            // are checked.
            assertEquals(PingSummary(host, 2, 2, 0f, summary!!.minLatencyMs, summary!!.avgLatencyMs, summary!!.maxLatencyMs), summary)
        }
        val lost = mutableListOf<PingPacket>()
        var summary: PingSummary? = null
        // With the listener closed, the one probe times out, giving 100% loss.
        runPing(host, false, 1, { lost += it }, { summary = it })
        assertTrue(lost.single().message.startsWith("Request timed out"))
        assertEquals(100f, summary!!.packetLossPercent)
    }
}
