package app.tunnel

import android.net.LocalSocket
import android.net.LocalSocketAddress
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.FileDescriptor
import java.io.IOException
import xyz.belrovia.app.tunnel.service.VpnTunnelService

/**
 * Spawns a native libtun2socks process to bridge the TUN fd traffic to a
 * SOCKS proxy, then sends the TUN fd to the process via a Unix socket.
 *
 * The native binary (libtun2socks.so) is located/extracted via NativeLibraryExtractor.
 */
class Tun2SocksThread(
    val vpnService: VpnTunnelService,
    val tunDescriptor: ParcelFileDescriptor,
    val ipAddress: String,
    val socksServerAddress: String,
    val dnsGateway: String?,
) : Thread("Tun2SocksThread") {

    val mtu: Int = 1500
    val netmask: String = "255.255.255.0"
    val udpgwAddress: String? = null
    val udpgwTransparentDns: Boolean = false

    @Volatile var socketPathFile: File? = null
    @Volatile var tun2socksProcess: Process? = null

    /**
     * Besides interrupting, this kills the native process so that waitFor() in run() returns, and
     * it deletes the socket file.
     */
    override fun interrupt() {
        super.interrupt()
        val p = tun2socksProcess
        // Cleared before destroying, so a repeated call finds no process to kill.
        tun2socksProcess = null
        try { p?.destroyForcibly() } catch (_: Exception) {}
        try { socketPathFile?.delete() } catch (_: Exception) {}
        socketPathFile = null
    }

    override fun run() {
        try {
            // Find or extract the native tun2socks binary
            val binary = NativeLibraryExtractor.findOrExtractLibrary(vpnService, "libtun2socks")
                ?: throw IOException("libtun2socks binary not found")

            // Socket path through which the TUN fd is handed to the native process
            val sockPath = File(vpnService.filesDir, "sock_path")
            // Any previous file is removed and a fresh empty one is created at the same path.
            if (sockPath.exists()) sockPath.delete()
            sockPath.createNewFile()
            socketPathFile = sockPath

            // Build command line
            val cmd = StringBuilder().apply {
                append(binary.canonicalPath)
                append(" --netif-ipaddr $ipAddress")
                append(" --netif-netmask $netmask")
                append(" --socks-server-addr $socksServerAddress")
                append(" --tunmtu $mtu")
                append(" --tunfd ${tunDescriptor.fd}")
                append(" --sock ${sockPath.absolutePath}")
                append(" --loglevel 3")
                // udpgwAddress is always null, so neither udpgw flag is ever appended.
                udpgwAddress?.let {
                    if (udpgwTransparentDns) append(" --udpgw-transparent-dns")
                    append(" --udpgw-remote-server-addr $it")
                }
                dnsGateway?.let { append(" --dnsgw $it") }
            }

            // Launch the native process
            val process = Runtime.getRuntime().exec(cmd.toString())
            tun2socksProcess = process
            if (isInterrupted) process.destroyForcibly()

            // Read stdout and stderr
            Thread(ForegroundTask(0, process), "t2s-stdout").start()
            Thread(ErrorStreamTask(0, process), "t2s-stderr").start()

            // Send the TUN fd to the native library via Unix socket
            if (!sendTunDescriptor(tunDescriptor, sockPath))
                throw IOException("Failed to send VPN fd to tun2socks — device may not support sock_path")

            // Wait for the process to exit
            process.waitFor()
        } catch (_: Exception) {
            // Exception suppressed
        } finally {
            // Destroyed and cleared on normal exit or any failure; the socket file is left for
            // interrupt() to delete.
            try { tun2socksProcess?.destroyForcibly() } catch (_: Exception) {}
            tun2socksProcess = null
            // Resources are cleaned when interrupt() is called
        }
    }

    companion object {
        /**
         * Connects to the socket (retrying every 500 ms, up to 11 attempts)
         * and sends the TUN fd via SCM_RIGHTS.
         */
        fun sendTunDescriptor(tunDescriptor: ParcelFileDescriptor, socketPath: File): Boolean {
            // Counts down from 10 to 0, giving 11 attempts with a 500 ms sleep after each failure,
            // about 5.5 s in all.
            var remaining = 10
            while (remaining > -1) {
                val local = LocalSocket()
                try {
                    local.connect(LocalSocketAddress(socketPath.absolutePath,
                        LocalSocketAddress.Namespace.FILESYSTEM))
                    // The fd travels as SCM_RIGHTS ancillary data, which needs at least one data
                    // byte, and the single byte written carries it.
                    local.setFileDescriptorsForSend(arrayOf<FileDescriptor>(tunDescriptor.fileDescriptor))
                    local.outputStream.write(42)
                    local.shutdownOutput()
                    local.close()
                    return true
                } catch (_: IOException) {
                    try { local.close() } catch (_: IOException) {}
                    // An interrupt during the wait returns false instead of retrying.
                    try { Thread.sleep(500) } catch (_: InterruptedException) { return false }
                    remaining--
                }
            }
            return false
        }
    }
}
