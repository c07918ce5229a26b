/*
 * Drives SSH sessions against a real sshd on loopback, run by the nested Sshd class. Connections
 * go through the app's own component: a HomeViewModel connect tap makes the manager queue a start
 * intent, and begin builds VpnTunnelService from that intent. connect then waits for Connected and
 * the connected notification. stopped hands the queued stop intent to the service and waits until
 * the SOCKS port on 1080 refuses, the service stops itself and notification 1001 is gone. until
 * polls every 100 ms for up to 30 seconds and, on timeout, fails with the app log and the sshd
 * log.
 */
package app.vpn

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.data.preferences.PreferencesKeys
import app.data.preferences.dataStore
import app.di.AppComponent
import app.di.ViewModelComponentImpl
import app.network.StandInServer
import app.logging.AppLogTree
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import xyz.belrovia.app.IsvApplication
import xyz.belrovia.app.ShadowTunBuilder
import xyz.belrovia.app.domain.model.ConnectionState
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.ServerType
import xyz.belrovia.app.tunnel.service.VpnTunnelService
import xyz.belrovia.app.ui.screens.home.HomeViewModel

/** SSH through VpnTunnelService to Debian's OpenSSH server on loopback (user isvtest, made by .ci/run). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTunBuilder::class])
class SshConnectTest {
    private val app = ApplicationProvider.getApplicationContext<IsvApplication>()
    private val component = app.generatedComponent() as AppComponent
    /**
     * The manager comes from the app's component, not from a new instance, so the view model's tap
     * and these assertions go through the component's wiring.
     */
    private val manager = component.vpnConnectionManagerProvider.get()
    /**
     * Each test instance starts its own sshd at construction, and stopSshd closes it after the
     * test.
     */
    private val sshd = Sshd()

    @After
    fun stopSshd() = sshd.close()

    @Test
    fun connectsCarriesTheSocksForwardAndDisconnectsFromTheButton() {
        val service = connect()
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { target ->
            Socket("127.0.0.1", 1080).use { socks ->
                val port = target.localPort
                // The request is written to the SOCKS forward. Its last two bytes carry the target
                // port high byte first: port 40000 gives 156 and 64.
                socks.getOutputStream().write(byteArrayOf(5, 1, 0, 5, 1, 0, 1, 127, 0, 0, 1, (port shr 8).toByte(), port.toByte()))
                // readFully blocks until all 12 reply bytes arrive, and throws if the stream ends
                // first.
                val reply = ByteArray(12).also { java.io.DataInputStream(socks.getInputStream()).readFully(it) }
                // The test takes a zero at index 3 as the forward being accepted.
                assertEquals(0, reply[3].toInt())
                target.accept().use { it.getOutputStream().write("through sshd\n".toByteArray()) }
                // The line the target writes comes back on the SOCKS socket, which shows that the
                // data crossed the SSH tunnel.
                assertEquals("through sshd", socks.getInputStream().bufferedReader().readLine())
            }
        }
        runBlocking { manager.disconnect() }
        stopped(service)
    }

    @Test
    fun theNotificationsDisconnectActionEndsTheSession() {
        val service = connect()
        // Exactly one action must be titled Disconnect. Its PendingIntent is sent, and idling
        // delivers the broadcast.
        notification()!!.actions.single { it.title == "Disconnect" }.actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        stopped(service)
    }

    @Test
    fun theNotificationsDisconnectWhileConnectingStaysStopped() = ServerSocket(0).use { silent ->
        val service = begin(server().copy(port = silent.localPort))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(manager.connectionState.value is ConnectionState.Connecting)
        notification()!!.actions.single { it.title == "Disconnect" }.actionIntent.send()
        // The broadcast is handed on (due tasks only: the clock stays); the home view model sees the state again once the stop is over.
        val looper = shadowOf(Looper.getMainLooper())
        // One queued task runs at a time without moving the clock, with a 1 ms sleep when the
        // queue is empty, until the state leaves Connecting.
        while (manager.connectionState.value is ConnectionState.Connecting) if (looper.isIdle) Thread.sleep(1) else looper.runOneTask()
        stopped(service)
        shadowOf(Looper.getMainLooper()).idle()
        // The real second lets late background work run before the checks, so a failover started
        // by the cancelled connect would show up in the log.
        Thread.sleep(1000)
        assertEquals(listOf<String>(), AppLogTree.logs.value.map { it.message }.filter { "Failover" in it })
        assertEquals(ConnectionState.Disconnected, manager.connectionState.value)
    }

    @Test
    fun theReconnectNoticeStaysWhileTheServiceStopsTheTunnel() = ServerSocket(0).use { silent ->
        val service = begin(server().copy(port = silent.localPort))
        // The reconnect is triggered on the service directly, with the "SSH" and "dropped"
        // arguments.
        service.attemptReconnect("SSH", "dropped")
        var stop: android.content.Intent? = null
        // The loop waits for the stop intent the service queued, then keeps it for the call below.
        until("the tunnel's stop") { stop = shadowOf(app).nextStartedService; stop != null }
        // The stop intent is delivered with start id 2.
        service.onStartCommand(stop, 0, 2)
        until("the service stopped") { shadowOf(service).isStoppedBySelf }
        // After the service has stopped itself, the notification title still says Reconnecting.
        assertTrue(notification()!!.extras.getCharSequence(Notification.EXTRA_TITLE).toString().contains("Reconnecting"))
        runBlocking { manager.disconnect() }
    }

    @Test
    fun anExpiredTierIsRefusedItsServersFromTheConnectTap() = StandInServer(emptyMap()).use {
        val past = System.currentTimeMillis() - 60_000
        runBlocking {
            component.vpnConfigProvider.get().setUserTier("PRO")
            component.vpnConfigProvider.get().setVipExpiry(past)
            // The tier, the VIP expiry and the stored PRO expiry are all set to one minute ago.
            app.dataStore.edit { it[PreferencesKeys.PRO_EXPIRY_DATE] = "$past" }
        }
        val model = ViewModelComponentImpl(component, null).homeViewModelProvider.get() as HomeViewModel
        // Idling before the tap lets the view model pick up prior state, and idling after it
        // delivers the toast and any service start.
        fun tap(server: Server) {
            shadowOf(Looper.getMainLooper()).idle()
            model.selectedServerOverrideState.value = server
            runBlocking { model.startConnection(false) }
            shadowOf(Looper.getMainLooper()).idle()
        }
        tap(server().copy(serverType = ServerType.PRO))
        tap(server().copy(serverType = ServerType.VIP))
        // Both PRO and VIP taps are refused, with one toast each and no service start.
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals("Server locked", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedService)
        // A server of the default type still connects under the expired tier, and its
        // ACTION_CONNECT intent is queued.
        tap(server())
        assertEquals(VpnTunnelService.ACTION_CONNECT, shadowOf(app).nextStartedService.action)
    }

    /**
     * The server points at this test's sshd port.
     */
    private fun server() = Server(name = "SSH", host = "127.0.0.1", port = sshd.port, protocol = Protocol.SSH, country = "X", countryCode = "XX")

    /**
     * The connect tap on the home view model with the server's own credentials (as the credentials sheet
     * stores them), then the service started as the system starts it; waits for Connected.
     */
    private fun connect(): VpnTunnelService {
        // The credentials match the account the sshd side expects. They are passed through the
        // custom-auth fields.
        val service = begin(server().copy(customAuthEnabled = true, customUsername = "isvtest", customPassword = "isvtest-pw"))
        until("Connected") { manager.connectionState.value is ConnectionState.Connected }
        // The notification is checked separately from the state, because its title can lag behind
        // it.
        until("the connected notification") { notification()?.extras?.getCharSequence(Notification.EXTRA_TITLE)?.contains("Connected") == true }
        return service
    }

    /** The connect tap on the home view model for [server], then the service started as the system starts it. */
    private fun begin(server: Server): VpnTunnelService {
        // The tun2socks binary is copied over any earlier copy and made executable before the
        // service needs it.
        File("../stubs/dev/belrovia/bin/libtun2socks").copyTo(File(app.filesDir, "libtun2socks"), true).setExecutable(true)
        val model = ViewModelComponentImpl(component, null).homeViewModelProvider.get() as HomeViewModel
        shadowOf(Looper.getMainLooper()).idle()
        model.selectedServerOverrideState.value = server
        runBlocking { model.startConnection(false) }
        // The service is created and started with the queued intent and start id 1. The running
        // instance is returned.
        return Robolectric.buildService(VpnTunnelService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1).get()
    }

    /** Disconnected, and the stop request the manager sent ends the tunnel in the service. */
    private fun stopped(service: VpnTunnelService) {
        until("Disconnected") { manager.connectionState.value == ConnectionState.Disconnected }
        // Start id 2 carries the stop request that the manager queued on disconnect.
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 2)
        // The forward counts as closed once a connection to 1080 fails.
        until("the SOCKS forward closed") { runCatching { Socket("127.0.0.1", 1080).close() }.isFailure }
        until("the service stopped") { shadowOf(service).isStoppedBySelf }
        assertNull(notification())
    }

    private fun notification() = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(1001)

    private fun until(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!check()) {
            // On timeout, the failure message carries the app log and the sshd log.
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what\n${AppLogTree.logs.value.joinToString("\n")}\n${sshd.log()}")
            Thread.sleep(100)
        }
    }

    /** `sshd -D` on a free loopback port with a throwaway RSA host key; password logins, TCP forwarding. */
    class Sshd : AutoCloseable {
        private val dir = Files.createTempDirectory("sshd").toFile()
        /**
         * The port is found by binding port 0 and closing that socket. sshd then listens on it.
         */
        val port = ServerSocket(0).use { it.localPort }
        private val process: Process

        init {
            // mkdirs leaves the directory alone if it already exists.
            File("/run/sshd").mkdirs()
            val key = File(dir, "host_key")
            // waitFor makes sure the key file exists before the config refers to it.
            ProcessBuilder("ssh-keygen", "-q", "-t", "rsa", "-N", "", "-f", key.path).start().waitFor()
            val config = File(dir, "sshd_config")
            // Logins are by password only. sshd listens only on loopback and writes no pid file.
            config.writeText("ListenAddress 127.0.0.1\nPort $port\nHostKey $key\nPasswordAuthentication yes\n" +
                "KbdInteractiveAuthentication no\nUsePAM no\nPidFile none\nAllowTcpForwarding yes\n" +
                // What the served trilead-ssh2 speaks: ssh-rsa host keys and SHA-1 Diffie-Hellman.
                "HostKeyAlgorithms +ssh-rsa\nKexAlgorithms +diffie-hellman-group14-sha1\n")
            // -D keeps sshd in the foreground, so this Process is the daemon itself and destroy
            // stops it. -e sends its log to stderr, which is merged into the log file.
            process = ProcessBuilder("/usr/sbin/sshd", "-D", "-e", "-f", config.path)
                .redirectErrorStream(true).redirectOutput(File(dir, "log")).start()
            // The wait polls until the port accepts a connection. If sshd exits first, check fails
            // with its log.
            while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
                check(process.isAlive) { File(dir, "log").readText() }
                Thread.sleep(50)
            }
        }

        fun log() = File(dir, "log").readText()

        override fun close() {
            process.destroy()
            process.waitFor()
            // The key, config and log are removed after sshd has exited.
            dir.deleteRecursively()
        }
    }
}
