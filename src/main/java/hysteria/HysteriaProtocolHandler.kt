/*
 * Starts an external UDP proxy client process and routes the device VPN through it, then watches
 * the process. connect reads settings from the params map, unwraps encrypted auth and obfs values
 * and resolves the host. buildConfig then produces the JSON config, which is written to the
 * service files directory. connect sets up the tunnel with the server addresses excluded, launches
 * the binary and suspends until an output line or the process exit decides success. disconnect
 * undoes this and runs first in connect and on each failure path; the running and stopping flags,
 * read by the watcher threads, decide whether a later failure triggers a reconnect.
 */
package hysteria

import android.util.Log
import app.logging.AppLogTree
import app.logging.LogCategory
import app.relay.StatusMonitor
import app.tunnel.NativeLibraryExtractor
import app.tunnel.Tun2SocksThread
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import org.json.JSONObject
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.util.regex.Pattern
import xyz.belrovia.app.domain.model.ConnectionState
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.ServerType
import xyz.belrovia.app.tunnel.service.VpnTunnelService
import xyz.belrovia.app.util.ISVCrypto

/**
 * Holds one session at a time: process and worker point at the current client process and the
 * tunnel forwarding thread, and disconnect clears both.
 */
class HysteriaProtocolHandler : StatusMonitor {
    private var process: Process? = null
    private var worker: Tun2SocksThread? = null
    /**
     * Set only after a successful connect and cleared at the end of disconnect, so failures of a
     * session that never finished connecting do not request a reconnect.
     */
    @Volatile private var running = false
    /**
     * True while disconnect runs; it blocks re-entry and stops the watcher threads from reacting
     * to an exit that disconnect itself caused. Volatile because those threads read it.
     */
    @Volatile private var stopping = false

    override suspend fun connect(
        host: String,
        port: Int,
        params: Map<String, String>
    ): Boolean {
        // Without a running VPN service there is no tunnel or files directory, so connect fails at
        // once.
        val service = VpnTunnelService.instance ?: return false

        val auth = params["xyz.belrovia.app.EXTRA_HYSTERIA_AUTH"] ?: ""
        val obfs = params["xyz.belrovia.app.EXTRA_HYSTERIA_OBFS"] ?: ""
        val portRange = params["xyz.belrovia.app.EXTRA_HYSTERIA_PORT_RANGE"] ?: ""
        // Missing or non-numeric bandwidth values fall back to 2 for each direction, and a missing
        // insecure flag means false.
        val upMbps = params["xyz.belrovia.app.EXTRA_HYSTERIA_UP_MBPS"]?.toIntOrNull() ?: 2
        val downMbps = params["xyz.belrovia.app.EXTRA_HYSTERIA_DOWN_MBPS"]?.toIntOrNull() ?: 2
        val insecure = params["xyz.belrovia.app.EXTRA_HYSTERIA_INSECURE"]?.toBoolean() ?: false
        val rawConf = params["xyz.belrovia.app.EXTRA_HYSTERIA_CONF"] ?: ""
        val customDns = params["xyz.belrovia.app.EXTRA_CUSTOM_DNS"]

        // Tear down any previous session before starting a new one
        disconnect()

        if (host.isEmpty()) {
            AppLogTree.instance.addEntry(LogCategory.CORE, "Invalid Hysteria server: host is empty", Log.ERROR)
            return false
        }

        // Values may be wrapped in several "enc:" layers; unwrap at most five
        var decAuth = auth.trim()
        var i = 0
        // Each pass removes one layer. The loop stops when the text no longer starts with enc:,
        // after five passes, or when decrypting returns the same or an empty text; in those last
        // two cases the previous value is kept, so a value that fails to decrypt is used still
        // wrapped.
        while (decAuth.startsWith("enc:") && i < 5) {
            val prev = decAuth
            decAuth = ISVCrypto.decrypt(decAuth).trim()
            if (decAuth == prev || decAuth.isEmpty()) {
                decAuth = prev
                break
            }
            i++
        }
        var decObfs = obfs.trim()
        i = 0
        // Same unwrapping as for auth, with the counter reset.
        while (decObfs.startsWith("enc:") && i < 5) {
            val prev = decObfs
            decObfs = ISVCrypto.decrypt(decObfs).trim()
            if (decObfs == prev || decObfs.isEmpty()) {
                decObfs = prev
                break
            }
            i++
        }

        // Resolved off the main thread; if the lookup throws or returns no address, the host
        // string is used as given, so an IP literal passes through unchanged.
        val resolvedIp = withContext(Dispatchers.IO) {
            try {
                InetAddress.getByName(host).hostAddress ?: host
            } catch (_: Exception) {
                host
            }
        }

        try {
            // actualHost is the address buildConfig found in the final server entry, which can
            // differ from resolvedIp when a raw config names another server.
            val (configJson, actualHost) = buildConfig(
                rawConf, resolvedIp, decAuth, decObfs,
                port, portRange, upMbps, downMbps, insecure
            )

            val bin = NativeLibraryExtractor.findOrExtractLibrary(service, "libisvhys")
                ?: throw IOException("libisvhys binary not found")

            // The config is rewritten from scratch each time; disconnect deletes the same file.
            val configFile = File(service.filesDir, "isvudp.json")
            if (configFile.exists()) configFile.delete()
            configFile.writeText(configJson)

            // Up to three forms of the server address are kept outside the tunnel, so the client's
            // own traffic to the server does not loop into the VPN; distinct drops repeats, as
            // when host is already an IP and all three are equal.
            val excludes = mutableListOf<String>()
            if (actualHost.isNotBlank()) excludes.add(actualHost)
            if (resolvedIp.isNotBlank()) excludes.add(resolvedIp)
            if (host.isNotBlank()) excludes.add(host)

            // 1080 matches the SOCKS5 listen port in the default config from buildConfig. A null
            // result goes to the Exception handler below, which calls disconnect.
            val tunVpnFd = service.establishTunnel("ISV VPN Hysteria", excludes.distinct(), customDns, 1080)
                ?: throw IOException("Failed to establish dynamic VPN interface")

            worker = tunVpnFd.second

            val proc = withContext(Dispatchers.IO) {
                ProcessBuilder(bin.canonicalPath, "client", "-c", configFile.canonicalPath)
                    .directory(service.filesDir)
                    .apply {
                        environment()["isv_key"] = "YOUR_ISV_KEY"
                    }
                    .start()
            }

            process = proc
            // Also stored on the service so disconnect can still find the process when this
            // handler holds no reference.
            service.helperProcess = proc

            // Suspends until the first deciding event: an output line containing connected gives
            // true, and auth error, out of retries or a process exit give false. The isActive
            // checks let only the first of these resume; later events are treated as failures of a
            // live session.
            val connected = suspendCancellableCoroutine<Boolean> { cont ->
                fun handleLine(line: String) {
                    val low = line.lowercase()
                    when {
                        "connected" in low -> {
                            AppLogTree.instance.addEntry(LogCategory.CORE, "Hysteria connected!", Log.INFO)
                            if (cont.isActive) cont.resume(true)
                        }
                        "auth error" in low -> {
                            AppLogTree.instance.addEntry(LogCategory.CORE, "Authentication failed", Log.WARN)
                            if (cont.isActive) cont.resume(false)
                        }
                        "out of retries" in low -> {
                            AppLogTree.instance.addEntry(LogCategory.CORE, "Out of retries - disconnecting", Log.WARN)
                            // Before the outcome is known this is just a failure. Afterwards it
                            // requests a reconnect, but only when this handler completed a
                            // connect, is not stopping, and the service state is Connected.
                            if (cont.isActive) {
                                cont.resume(false)
                            } else if (running && !stopping) {
                                val curState = VpnTunnelService.instance?.connectionManager?.connectionState?.value
                                if (curState is ConnectionState.Connected) {
                                    VpnTunnelService.instance?.attemptReconnect("HYSTERIA", "Out of retries")
                                }
                            }
                        }
                    }
                }

                // stdout and stderr are read on separate threads into the same handler, so status
                // lines on either stream count; each thread ends quietly when its stream closes,
                // as after disconnect kills the process.
                Thread({
                    try { proc.inputStream.bufferedReader().forEachLine(::handleLine) } catch (_: Exception) {}
                }, "hys-stdout").start()

                Thread({
                    try { proc.errorStream.bufferedReader().forEachLine(::handleLine) } catch (_: Exception) {}
                }, "hys-stderr").start()

                // Waits for the process to end. An exit before the outcome is known fails the
                // connect; an exit during a live session requests a reconnect under the same
                // conditions as out of retries.
                Thread({
                    try {
                        proc.waitFor()
                        if (cont.isActive) {
                            cont.resume(false)
                        } else if (running && !stopping) {
                            val curState = VpnTunnelService.instance?.connectionManager?.connectionState?.value
                            if (curState is ConnectionState.Connected) {
                                VpnTunnelService.instance?.attemptReconnect("HYSTERIA", "Process exited")
                            }
                        }
                    } catch (_: Exception) {}
                }, "hys-waitfor").start()

                // If the caller's coroutine is cancelled while waiting, the process is killed; the
                // CancellationException handler below then runs disconnect.
                cont.invokeOnCancellation { proc.destroy() }
            }

            if (connected) {
                // With no selected server, a placeholder Server with id -99 is built from host and
                // port so the Connected state still carries a server.
                val server = service.connectionManager.selectedServer.value ?: Server(
                    id = -99,
                    name = "Override Server",
                    region = "",
                    host = host,
                    port = port,
                    protocol = Protocol.HYSTERIA,
                    country = "Global",
                    countryCode = "GLOBAL",
                    isOnline = true,
                    serverType = ServerType.BASIC
                )
                service.connectionManager.updateState(
                    ConnectionState.Connected(server)
                )
                service.startStatsTracking()
                // Set last, after the state change, so the watcher threads request reconnects only
                // once connect has reported success.
                running = true
                return true
            } else {
                AppLogTree.instance.addEntry(LogCategory.CORE, "Hysteria failed to connect", Log.WARN)
                disconnect()
                return false
            }
        } catch (e: CancellationException) {
            disconnect()
            throw e
        } catch (e: Exception) {
            AppLogTree.instance.addEntry(LogCategory.CORE, "Hysteria connect failed: ${e.message}", Log.ERROR)
            disconnect()
            return false
        }
    }

    /**
     * Returns the config text and the address to exclude from the tunnel. A non-blank rawConf is a
     * template whose [isv_host], [isv_auth] and [isv_obfs] markers are replaced; auth and obfs are
     * escaped because they land inside existing JSON strings. Otherwise a default config is built
     * whose server is host:portRange when a range is given, else host:port.
     */
    private suspend fun buildConfig(
        rawConf: String,
        host: String,
        auth: String,
        obfs: String,
        port: Int,
        portRange: String,
        up: Int,
        down: Int,
        insecure: Boolean
    ): Pair<String, String> {
        val serverConf = if (rawConf.isNotBlank()) {
            rawConf
                .replace("[isv_host]", host)
                .replace("[isv_auth]", jsonEscape(auth))
                .replace("[isv_obfs]", jsonEscape(obfs))
        } else {
            val serverAddr = if (portRange.isNotBlank()) "$host:$portRange" else "$host:$port"
            buildString {
                appendLine("{")
                appendLine("  \"server\": ${JSONObject.quote(serverAddr)},")
                if (obfs.isNotBlank()) appendLine("  \"obfs\": ${JSONObject.quote(obfs)},")
                if (auth.isNotBlank()) appendLine("  \"auth_str\": ${JSONObject.quote(auth)},")
                appendLine("  \"up_mbps\": $up,")
                appendLine("  \"down_mbps\": $down,")
                appendLine("  \"retry\": 5,")
                appendLine("  \"retry_interval\": 1,")
                appendLine("  \"socks5\": { \"listen\": \"127.0.0.1:1080\" },")
                appendLine("  \"http\":   { \"listen\": \"127.0.0.1:8989\" },")
                appendLine("  \"insecure\": ${insecure},")
                appendLine("  \"lazy_start\": false,")
                appendLine("  \"ca\": \"\",")
                appendLine("  \"recv_window_conn\": 196608,")
                appendLine("  \"recv_window\": 491520")
                append("}")
            }
        }

        // If the text does not parse as JSON, it is returned unchanged with host as the exclude
        // address.
        return try {
            val json = JSONObject(serverConf)
            var serverStr: String

            serverStr = json.optString("server")
            // Address that has to stay outside the tunnel
            var hostForIfd = host
            if (serverStr.isNotEmpty()) {
                var raddr = ""
                var rport = ""
                val index = serverStr.indexOf(':')
                if (index > -1) {
                    raddr = serverStr.substring(0, index)
                    rport = serverStr.substring(index)
                    // "host:from:to" is rewritten to the "host:from-to" port range form
                    if (Pattern.compile(":[0-9]+:[0-9]+").matcher(rport).matches()) {
                        val split = rport.substring(1).split(":")
                        rport = ":" + split[0] + "-" + split[1]
                    }
                } else {
                    rport = ":$port"
                    raddr = serverStr
                }

                // Any letter marks a host name, which is resolved here and becomes the exclude
                // address when it resolves; on failure the name stays in the config and hostForIfd
                // stays the host argument. A numeric address is the exclude address directly.
                if (raddr.any { it.isLetter() }) {
                    raddr = withContext(Dispatchers.IO) {
                        try {
                            val ip = InetAddress.getByName(raddr).hostAddress
                            if (ip != null) hostForIfd = ip
                            ip ?: raddr
                        } catch (_: Exception) {
                            raddr
                        }
                    }
                } else {
                    hostForIfd = raddr
                }
                serverStr = raddr + rport
                json.put("server", serverStr)
            }

            // The obfs argument replaces whatever the config held, and a blank one removes the
            // key, so a template cannot keep an obfs value the caller did not supply.
            if (obfs.isNotBlank()) {
                json.put("obfs", obfs)
            } else {
                json.remove("obfs")
            }

            // An empty auth_str is dropped rather than sent as an empty string.
            if (json.optString("auth_str").isBlank()) {
                json.remove("auth_str")
            }

            // Forced to false whatever the template held, matching the default config.
            json.put("lazy_start", false)
            // Serialized with four-space indent; hostForIfd is the resolved or numeric server
            // address, or host when the server entry is empty or its name did not resolve.
            Pair(json.toString(4), hostForIfd)
        } catch (e: Exception) {
            Pair(serverConf, host)
        }
    }

    /**
     * JSONObject.quote escapes the text and adds surrounding quote marks, which are cut off so the
     * result fits inside an existing JSON string; for example a"b becomes a\"b.
     */
    private fun jsonEscape(s: String): String {
        val q = JSONObject.quote(s)
        return q.substring(1, q.length - 1)
    }

    override suspend fun disconnect() {
        // This guards against re-entry. connect calls disconnect before starting and again on every
        // failure path.
        if (stopping) return
        stopping = true
        try {
            // Falls back to the process recorded on the service, so it is still stopped when this
            // handler holds none.
            val proc = process ?: VpnTunnelService.instance?.helperProcess
            process = null
            VpnTunnelService.instance?.helperProcess = null

            if (proc != null) {
                try {
                    // The process is killed before its streams are closed; closing them also ends
                    // the reader threads blocked on them.
                    proc.destroyForcibly()
                    try { proc.inputStream?.close() } catch (_: Exception) {}
                    try { proc.errorStream?.close() } catch (_: Exception) {}
                    try { proc.outputStream?.close() } catch (_: Exception) {}
                } catch (_: Exception) {}
            }

            try {
                // Also kills any leftover process matching the binary name; errors, such as a
                // missing pkill, are ignored.
                Runtime.getRuntime().exec("pkill -9 libisvhys")
            } catch (_: Exception) {}

            worker?.interrupt()
            worker = null

            val service = VpnTunnelService.instance
            if (service != null) {
                try {
                    // The service's tunnel descriptor is closed and cleared; close errors are
                    // ignored so the remaining cleanup still runs.
                    service.tunnelDescriptor?.close()
                } catch (_: Exception) {}
                service.tunnelDescriptor = null
            }

            try {
                // Removes the config written by connect; the fixed directory is used only when no
                // service exists.
                val serviceFilesDir = service?.filesDir ?: File("/data/local/tmp")
                val configFile = File(serviceFilesDir, "isvudp.json")
                if (configFile.exists()) {
                    configFile.delete()
                }
            } catch (_: Exception) {}

            // Cleared so watcher threads of the stopped process no longer request reconnects.
            running = false
        } catch (_: Exception) {} finally {
            // The flag is cleared in all cases so a later disconnect is not skipped.
            stopping = false
        }
    }
}
