/*
 * Runs one OpenVPN3 client session for the tunnel service. connect() reads its settings from the
 * extras map, peels "enc:" layers off the profile, lets a TunnelConfig rewrite it for every mode
 * except DIRECT, sanitizes it, and starts an OpenVPNClientThread. The thread's callbacks report
 * the outcome through a CompletableDeferred that connect() waits on. clientThread, tunnel and
 * connected are shared by connect(), disconnect() and the callbacks, and callbacks act only while
 * clientThread is still their own thread. connect() calls disconnect() first, so an earlier
 * session is torn down before a new one starts.
 */
package app.tunnel.ovpn

import app.logging.AppLogTree
import app.logging.LogCategory
import app.relay.StatusMonitor
import app.tunnel.config.TunnelConfig
import app.tunnel.config.TunnelParams
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import net.openvpn.ovpn3.ClientAPI_Config
import net.openvpn.ovpn3.ClientAPI_Event
import net.openvpn.ovpn3.ClientAPI_ExternalPKICertRequest
import net.openvpn.ovpn3.ClientAPI_ExternalPKISignRequest
import net.openvpn.ovpn3.ClientAPI_LogInfo
import net.openvpn.ovpn3.ClientAPI_ProvideCreds
import net.openvpn.ovpn3.ClientAPI_Status
import net.openvpn.ovpn3.OpenVPNClientThread
import xyz.belrovia.app.domain.model.ConnectionState
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.ServerType
import xyz.belrovia.app.domain.model.TunnelMode
import xyz.belrovia.app.tunnel.service.VpnTunnelService
import xyz.belrovia.app.util.ISVCrypto

class OvpnProtocolHandler : StatusMonitor {
    /**
     * Null when idle. Callbacks compare it by identity with their own thread to tell whether they
     * still belong to the current session.
     */
    private var clientThread: OpenVPNClientThread? = null
    /**
     * Set only in non-DIRECT modes; disconnect() shuts down its relayServer.
     */
    private var tunnel: TunnelConfig? = null

    /** Verhindert parallele disconnect()-Aufrufe. */
    @Volatile private var disconnecting = false
    /**
     * Set true on CONNECTED and false on teardown, failure events and done(). Callbacks read the
     * previous value so that only a drop after a real connection asks for a reconnect.
     */
    private var connected = false

    /**
     * Bereinigt das OVPN-Profil für die OpenVPN3 native Library.
     * Nicht unterstützte Optionen werden entfernt, die Kompression wird auf
     * "allow-compression yes" gesetzt, inline Zertifikate/Keys werden in Zeilen
     * zu 64 Zeichen gebrochen und Zeilen über 254 Zeichen werden entschlüsselt,
     * gekürzt oder als Kommentar verworfen.
     */
    private fun sanitizeProfile(content: String): String {
        // Matched as case-insensitive prefixes of trimmed lines, so "connect-retry-max 3" is
        // dropped along with "connect-retry".
        val bannedTags = listOf(
            "client-cert-not-required",
            "management-query-proxy",
            "connect-retry",
            "resolv-retry",
            "management-external-key",
            "preresolve"
        )

        // 0. Eine ca-Zeile mit eingebettetem PEM-Block durch den PEM-Block selbst ersetzen
        val caInlineRegex = Regex("""^ca\s+["']?(-----BEGIN[^\r\n"']+-----END[^\r\n"']+-----)["']?""", RegexOption.MULTILINE)
        // The capture group holds no line breaks, so this only unwraps a PEM block written on one
        // ca line. The line that results starts with "-----BEGIN" and goes through the normal
        // handling below.
        val replacedContent = caInlineRegex.replace(content) { match ->
            match.groupValues[1]
        }
        // lines() splits on \n, \r\n and \r alike, so the joined result ends up using \n endings
        // only.
        val lines = replacedContent.lines()

        val result = mutableListOf<String>()
        // Records whether an allow-compression line was seen; if none was, one is appended after
        // the loop.
        var hasCompression = false
        // Lowercased name of the open inline block, e.g. "<CA>" gives "ca"; null outside any
        // block.
        var activeXmlTag: String? = null

        // Lokale Funktion: trimmen, überlange und gesperrte Zeilen verwerfen
        fun addLine(line: String) {
            val trimmed = line.trim()
            if (trimmed.length > 254) return
            var isBanned = false
            for (tag in bannedTags) {
                if (trimmed.startsWith(tag, ignoreCase = true)) {
                    isBanned = true
                    break
                }
            }
            if (!isBanned) {
                result.add(trimmed)
            }
        }

        for (line in lines) {
            val trimmed = line.trim()
            // Blank lines stay as empty entries so the rest of the layout is kept.
            if (trimmed.isEmpty()) {
                result.add("")
                continue
            }

            // 1. Filter out known banned tags / invalid options
            var isBanned = false
            for (tag in bannedTags) {
                if (trimmed.startsWith(tag, ignoreCase = true)) {
                    isBanned = true
                    break
                }
            }
            if (isBanned) continue

            // 2. Normalize compression setting
            if (trimmed.startsWith("allow-compression", ignoreCase = true)) {
                // Any allow-compression value, e.g. "allow-compression no", is replaced with
                // "yes".
                result.add("allow-compression yes")
                hasCompression = true
                continue
            }
            // Only comp-lzo lines whose first argument is "no" or "false" are dropped. A bare
            // "comp-lzo" or "comp-lzo yes" falls through and is kept.
            if (trimmed.startsWith("comp-lzo", ignoreCase = true)) {
                val parts = trimmed.split(Regex("""\s+"""))
                if (parts.size > 1 && (parts[1].equals("no", ignoreCase = true) || parts[1].equals("false", ignoreCase = true))) {
                    continue
                }
            }

            // 3. XML-Tags und Kodierungen verarbeiten
            if (trimmed.startsWith("<") && trimmed.endsWith(">") && !trimmed.startsWith("</")) {
                // Any line in angle brackets that is not a closing tag opens a block. Opening
                // another one while a block is open simply replaces the tracked name.
                activeXmlTag = trimmed.substring(1, trimmed.length - 1).lowercase()
                result.add(trimmed)
                continue
            } else if (activeXmlTag != null && trimmed.equals("</$activeXmlTag>", ignoreCase = true)) {
                // Only the closing tag that matches the open block ends it; any other closing tag
                // falls through as a normal line.
                result.add(trimmed)
                activeXmlTag = null
                continue
            } else if (activeXmlTag != null) {
                // Only in key-material blocks: lines over 64 characters that are not PEM armor
                // lines are cut into 64-character pieces. A 150-character base64 line becomes
                // pieces of 64, 64 and 22 characters.
                if (listOf("ca", "cert", "key", "tls-auth", "tls-crypt", "extra-certs", "pkcs12").contains(activeXmlTag)) {
                    if (trimmed.length > 64 && !trimmed.startsWith("-----")) {
                        for (i in 0 until trimmed.length step 64) {
                            result.add(trimmed.substring(i, minOf(i + 64, trimmed.length)))
                        }
                        continue
                    }
                }
            }

            // 4. Handle overlong lines
            if (trimmed.length > 254) {
                // Overlong comment lines starting with # or ; are kept but cut to 200 characters.
                if (trimmed.startsWith("#") || trimmed.startsWith(";")) {
                    // Kommentare auf 200 Zeichen kürzen
                    result.add(trimmed.take(200))
                    continue
                }

                // Verschlüsselte Zeile entschlüsseln und zeilenweise übernehmen
                if (trimmed.startsWith("enc:")) {
                    // The result is used only if it differs from the input, is non-empty and no
                    // longer starts with "enc:". Otherwise the continue below drops the line
                    // entirely.
                    val decrypted = ISVCrypto.decrypt(trimmed).trim()
                    if (decrypted != trimmed && decrypted.isNotEmpty() && !decrypted.startsWith("enc:")) {
                        val decryptedLines = decrypted.lines()
                        for (dLine in decryptedLines) {
                            addLine(dLine)
                        }
                    }
                    continue
                }

                // Als Fallback nochmal decrypt-versuchen
                val decrypted = ISVCrypto.decrypt(trimmed).trim()
                // A changed, non-empty result of at most 254 characters goes in as one entry, even
                // if it holds line breaks. A longer multi-line result is split through addLine.
                // Anything else becomes a marker comment that keeps the first 100 characters.
                if (decrypted != trimmed && decrypted.isNotEmpty() && decrypted.length <= 254) {
                    result.add(decrypted)
                } else if (decrypted != trimmed && decrypted.contains("\n")) {
                    for (dLine in decrypted.lines()) {
                        addLine(dLine)
                    }
                } else {
                    result.add("# [Ignored line exceeding 254 chars] ${trimmed.take(100)}...")
                }
            } else {
                // Lines of 254 characters or fewer are added as read, with surrounding whitespace
                // kept, unlike every other branch, which adds the trimmed text.
                result.add(line)
            }
        }

        // Default to allow-compression yes if missing
        if (!hasCompression) {
            // The setting is appended at the end when the profile had none, matching
            // setCompressionMode("yes") in connect().
            result.add("allow-compression yes")
        }

        // Joining with \n makes every line ending \n, whatever the input used.
        return result.joinToString("\n")
    }

    /**
     * A call that arrives while another is running returns at once. disconnecting is also read by
     * the callbacks so that an intended teardown does not ask for a reconnect.
     */
    override suspend fun disconnect() {
        if (disconnecting) return          // Reentranz-Schutz
        disconnecting = true
        try {
            val thread = clientThread
            val oldTunnel = tunnel
            // The fields are cleared before the thread is stopped. The callbacks compare
            // `clientThread` with their own thread, so late events from the stopping thread are
            // ignored and cannot trigger a reconnect.
            clientThread = null
            tunnel = null
            connected = false

            thread?.let {
                try {
                    // stop() asks the native client to end. Exceptions from it or from the wait
                    // are swallowed so that the relay shutdown below still runs.
                    it.stop()
                    // wait_thread_short() ist blockierend → auf IO-Dispatcher, nicht im Main
                    withContext(Dispatchers.IO) {
                        it.wait_thread_short()
                    }
                } catch (_: Exception) {}
            }
            // The relay is shut down only after the client thread has been stopped; its exceptions
            // are ignored too.
            try { oldTunnel?.relayServer?.shutdown(); oldTunnel?.relayServer = null } catch (_: Exception) {}
        } finally {
            // Reset in finally, so a cancellation during the IO wait does not leave the flag set
            // and block later disconnects.
            disconnecting = false
        }
    }

    /**
     * Returns true only once the native client reports CONNECTED within 30 seconds. It returns
     * false on a missing service or profile, on config or credential errors, on failure events, on
     * timeout or on exceptions. Every failure after the teardown step calls disconnect(), and
     * cancellation tears down and then rethrows.
     */
    override suspend fun connect(
        serverAddress: String,
        port: Int,
        protocolExtra: Map<String, String>
    ): Boolean {
        // Nothing can be set up without a running service instance, so the method gives up at
        // once.
        val tunnelService = VpnTunnelService.instance ?: return false

        val profileContent = protocolExtra["ovpn_profile"] ?: ""
        val username = protocolExtra["ovpn_username"] ?: ""
        val password = protocolExtra["ovpn_password"] ?: ""

        val modeName = protocolExtra["xyz.belrovia.app.EXTRA_OVPN_TUNNEL_MODE"] ?: "DIRECT"
        val proxyHost = protocolExtra["xyz.belrovia.app.EXTRA_OVPN_PROXY_HOST"]
        // A missing or non-numeric port falls back to the default, e.g. "abc" gives 8080 and 443.
        val proxyPort = protocolExtra["xyz.belrovia.app.EXTRA_OVPN_PROXY_PORT"]?.toIntOrNull() ?: 8080
        val sslPort = protocolExtra["xyz.belrovia.app.EXTRA_OVPN_SSL_PORT"]?.toIntOrNull() ?: 443
        val sni = protocolExtra["xyz.belrovia.app.EXTRA_OVPN_SNI"]
        val payload = protocolExtra["xyz.belrovia.app.EXTRA_OVPN_PAYLOAD"]
        val sslPayload = protocolExtra["xyz.belrovia.app.EXTRA_OVPN_SSL_PAYLOAD"]
        val wsHost = protocolExtra["xyz.belrovia.app.EXTRA_OVPN_WS_HOST"] ?: ""
        val wsPath = protocolExtra["xyz.belrovia.app.EXTRA_OVPN_WS_PATH"] ?: "/"
        // toBoolean() is true only for "true", ignoring case; any other text means false.
        val useSsl = protocolExtra["xyz.belrovia.app.EXTRA_OVPN_USE_SSL"]?.toBoolean() ?: false
        val dnsttNameserver = protocolExtra["xyz.belrovia.app.EXTRA_OVPN_DNSTT_NAMESERVER"] ?: ""
        val dnsttDomain = protocolExtra["xyz.belrovia.app.EXTRA_OVPN_DNSTT_DOMAIN"] ?: ""
        val dnsttPublicKey = protocolExtra["xyz.belrovia.app.EXTRA_OVPN_DNSTT_PUBLIC_KEY"] ?: ""

        if (profileContent.isBlank()) {
            AppLogTree.addEntry(LogCategory.CORE, "OpenVPN: profile content is empty", android.util.Log.ERROR)
            return false
        }

        // Names are matched without regard to case, and unknown names fall back to DIRECT, e.g.
        // "websocket" gives WEBSOCKET and "udp" gives DIRECT.
        val tunnelMode = when (modeName.uppercase()) {
            "DIRECT" -> TunnelMode.DIRECT
            "HTTP_PROXY" -> TunnelMode.HTTP_PROXY
            "SSL_PROXY" -> TunnelMode.SSL_PROXY
            "SSL_PAYLOAD" -> TunnelMode.SSL_PAYLOAD
            "SSL_PROXY_PAYLOAD" -> TunnelMode.SSL_PROXY_PAYLOAD
            "SSL" -> TunnelMode.SSL
            "WEBSOCKET" -> TunnelMode.WEBSOCKET
            "DNSTT" -> TunnelMode.DNSTT
            else -> TunnelMode.DIRECT
        }

        // Eine eventuell noch laufende Verbindung zuerst beenden
        disconnect()

        val params = TunnelParams(
            serverAddress = serverAddress,
            port = port,
            mode = tunnelMode,
            proxyHost = proxyHost,
            proxyPort = proxyPort,
            sslPort = sslPort,
            sni = sni,
            payload = payload,
            sslPayload = sslPayload,
            wsHost = wsHost,
            wsPath = wsPath,
            useSsl = useSsl
        )

        return try {
            // Entschlüssele das Profil (bis zu 5 Verschachtelungen)
            var decryptedProfile = profileContent.trim()
            var iteration = 0
            // Peels at most five nested layers. It stops early when decryption returns the same
            // text or nothing, keeping the last non-empty result.
            while (decryptedProfile.startsWith("enc:") && iteration < 5) {
                val nextDecrypted = ISVCrypto.decrypt(decryptedProfile).trim()
                if (nextDecrypted == decryptedProfile || nextDecrypted.isEmpty()) {
                    break
                }
                decryptedProfile = nextDecrypted
                iteration++
            }

            // Every non-DIRECT mode registers a TunnelConfig as relayManager and lets it rewrite
            // the profile. DNSTT also starts the dnstt tunnel on local port 8988, but only when
            // nameserver, domain and public key are all set.
            if (tunnelMode != TunnelMode.DIRECT) {
                if (tunnelMode == TunnelMode.DNSTT && dnsttNameserver.isNotBlank() && dnsttDomain.isNotBlank() && dnsttPublicKey.isNotBlank()) {
                    tunnelService.startDnsttTunnel(dnsttNameserver, 8988, dnsttDomain, dnsttPublicKey)
                }
                val relayServer = TunnelConfig(tunnelService, params)
                tunnel = relayServer
                tunnelService.relayManager = relayServer
                decryptedProfile = relayServer.buildConfig(decryptedProfile)
            }

            val config = ClientAPI_Config()
            // Sanitizing runs after the relay rewrite, so lines added by buildConfig are filtered
            // too.
            val sanitizedProfile = sanitizeProfile(decryptedProfile)
            config.setContent(sanitizedProfile)
            config.setTunPersist(false)
            config.setGoogleDnsFallback(true)
            config.setDisableClientCert(true)
            config.setCompressionMode("yes")   // Tell ClientAPI_Config compression is allowed

            var decryptedUser = username
            // Credentials are decrypted only when they carry the "enc:" prefix. Empty values are
            // never passed to the creds object.
            if (decryptedUser.startsWith("enc:")) {
                decryptedUser = ISVCrypto.decrypt(decryptedUser).trim()
            }
            var decryptedPass = password
            if (decryptedPass.startsWith("enc:")) {
                decryptedPass = ISVCrypto.decrypt(decryptedPass).trim()
            }

            val creds = ClientAPI_ProvideCreds()
            if (decryptedUser.isNotEmpty()) creds.setUsername(decryptedUser)
            if (decryptedPass.isNotEmpty()) creds.setPassword(decryptedPass)

            val thread = OpenVPNClientThread()
            // Assigned before eval_config and connect, so the callbacks' identity check matches
            // this thread and the failure paths' disconnect() can stop it.
            clientThread = thread
            tunnelService.vpnClient = thread

            val evalConfig = thread.eval_config(config)
            if (evalConfig.error) {
                AppLogTree.addEntry(LogCategory.CORE, "OpenVPN configuration error: ${evalConfig.message}", android.util.Log.ERROR)
                disconnect()
                return false
            }

            val evalCreds = thread.provide_creds(creds)
            if (evalCreds.error) {
                AppLogTree.addEntry(LogCategory.CORE, "OpenVPN credentials error: ${evalCreds.message}", android.util.Log.ERROR)
                disconnect()
                return false
            }

            // CompletableDeferred: connect() wartet auf tatsächliche Verbindung,
            // nicht nur darauf, dass der Thread gestartet wurde.
            val completion = CompletableDeferred<Boolean>()

            val eventReceiver = object : OpenVPNClientThread.EventReceiver {

                override fun event(ev: ClientAPI_Event) {
                    // Events from a thread that disconnect() or a newer connect() has replaced are
                    // ignored.
                    if (clientThread !== thread) return

                    val evName = ev.name ?: ""
                    val evInfo = ev.info ?: ""

                    // Only logged here; the branch below also treats AUTH_FAILED as a failure.
                    if (evName.equals("AUTH_FAILED", ignoreCase = true)) {
                        AppLogTree.addEntry(LogCategory.CORE, "OpenVPN authentication failed", android.util.Log.WARN)
                    }

                    if (evName.equals("CONNECTED", ignoreCase = true)) {
                        // ConnectionManager auf Connected setzen
                        val server = tunnelService.connectionManager.selectedServer.value
                            ?: Server(
                                id = -99,
                                name = protocolExtra["extra_server_name"] ?: "Server",
                                host = serverAddress,
                                port = port,
                                protocol = Protocol.OVPN,
                                country = "Unknown",
                                countryCode = "UN",
                                isOnline = true,
                                serverType = ServerType.BASIC
                            )
                        // Uses the selected server or, if none is selected, a placeholder with id
                        // -99 built from the connect arguments.
                        tunnelService.connectionManager.updateState(
                            ConnectionState.Connected(server = server)
                        )

                        tunnelService.startStatsTracking()
                        connected = true
                        // The isActive guard means only the first outcome settles connect(); later
                        // events change just the state and the reconnect logic.
                        if (completion.isActive) completion.complete(true)
                    } else if (evName.equals("DISCONNECTED", ignoreCase = true)
                        || evName.equals("AUTH_FAILED", ignoreCase = true)
                        || ev.error
                    ) {
                        val wasConnected = connected
                        connected = false

                        // A failure before CONNECTED ends the wait in connect() with false instead
                        // of waiting out the timeout.
                        if (completion.isActive) completion.complete(false)

                        // Reconnect anstoßen, wenn die Verbindung zuvor stand
                        if (wasConnected && !disconnecting) {
                            val cm = tunnelService.connectionManager
                            // A reconnect is requested only if the app state still shows
                            // Connected, so a state changed elsewhere is left alone.
                            if (cm.connectionState.value is ConnectionState.Connected) {
                                VpnTunnelService.instance?.attemptReconnect("OVPN", evName)
                            }
                        }
                    }
                }

                override fun external_pki_cert_request(req: ClientAPI_ExternalPKICertRequest) {
                    // Requests for an external certificate or signature are always refused, in
                    // line with setDisableClientCert(true).
                    req.error = true
                }

                override fun external_pki_sign_request(req: ClientAPI_ExternalPKISignRequest) {
                    req.error = true
                }

                override fun done(status: ClientAPI_Status?) {
                    // Nur wenn dieser Thread noch aktiv ist (kein disconnect() schon gelaufen)
                    if (clientThread !== thread) return
                    // Same rule as the failure events: complete with false, and reconnect only
                    // after a real connection and outside an intended disconnect, using the status
                    // message as the reason.
                    val wasConnected = connected
                    connected = false

                    val msg = status?.message ?: "Done"

                    if (completion.isActive) completion.complete(false)

                    // Wenn wir vorher verbunden waren und keine absichtliche Trennung laeuft,
                    // Reconnect anstossen
                    if (wasConnected && !disconnecting) {
                        val cm = tunnelService.connectionManager
                        val currentState = cm.connectionState.value
                        if (currentState is ConnectionState.Connected) {
                            VpnTunnelService.instance?.attemptReconnect("OVPN", msg)
                        }
                    }
                }

                override fun log(logInfo: ClientAPI_LogInfo) {
                    val text = logInfo.text ?: ""
                    if (text.isNotBlank()) {
                        timber.log.Timber.tag("OpenVPN").d(text)
                    }
                }

                // Returning false means the client does not pause when a connection times out.
                override fun pause_on_connection_timeout(): Boolean = false

                override fun socket_protect(socket: Int): Boolean {
                    // Handing the raw socket to the service's protect() lets it be exempted from
                    // the tunnel.
                    return tunnelService.protect(socket)
                }

                override fun tun_builder_new(): OpenVPNClientThread.TunBuilder {
                    // The service supplies the TunBuilder, so it builds the tun interface for the
                    // native client.
                    return tunnelService.TunBuilder()
                }
            }

            // Starts the session with the receiver above; the result arrives only through
            // completion.
            thread.connect(eventReceiver)

            // Warte auf Ergebnis: CONNECTED → true; DISCONNECTED/Error → false; Timeout → null
            val result = withTimeoutOrNull(30_000L) {
                // A null result from withTimeoutOrNull means neither outcome arrived within 30
                // seconds and is handled as a failure.
                completion.await()
            }

            if (result == true) {
                true
            } else {
                AppLogTree.addEntry(LogCategory.CORE, "OpenVPN connection failed or timed out", android.util.Log.WARN)
                disconnect()
                false
            }
        } catch (e: CancellationException) {
            // NonCancellable lets disconnect() finish its suspending IO wait even though this
            // coroutine is already cancelled.
            withContext(NonCancellable) { disconnect() }
            throw e
        } catch (e: Exception) {
            // Any other exception, from decryption, relay setup or the native calls, is logged and
            // torn down, and connect() returns false.
            AppLogTree.addEntry(LogCategory.CORE, "OpenVPN connection error: ${e.message}", android.util.Log.ERROR)
            disconnect()
            false
        }
    }
}
