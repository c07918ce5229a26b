/*
 * Turns one stored server and its connection settings into a running tunnel in a single suspend
 * call. Preference flows are each read once with first(), and every config string goes through one
 * substitution helper. The result becomes either extras on a foreground-service intent or a JSON
 * config for an in-process tunnel. The code shares state with VpnConnectionManager: it writes its
 * protocol and tunnelJob, and uses its context, certificate loader, profile builder and error
 * handlers. The return value is what startForegroundService or V2rayTunnel.connect yields, or Unit
 * after a failed V2Ray start.
 */
package app.logging

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import app.ads.HostParser
import app.di.AppBlocklists
import app.v2ray.V2rayTunnel
import kotlinx.coroutines.flow.first
import net.openvpn.ovpn3.core.ConfigParser
import org.json.JSONObject
import xyz.belrovia.app.domain.model.ConnectionState
import xyz.belrovia.app.domain.model.Protocol
import xyz.belrovia.app.domain.model.ProtocolConfig
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.TunnelMode
import xyz.belrovia.app.domain.model.V2RayNetwork
import xyz.belrovia.app.domain.model.V2RaySubProtocol
import xyz.belrovia.app.domain.model.VpnConfig
import xyz.belrovia.app.tunnel.manager.VpnConnectionManager
import xyz.belrovia.app.tunnel.service.VpnTunnelService
import xyz.belrovia.app.util.ISVCrypto
import java.io.StringReader
import java.util.Locale

/**
 * Coroutine body of `VpnConnectionManager.connect()`.
 *
 * Resolves the server host and the `[isv_*]` placeholders of the config, works out the
 * per-app routing, then either starts [VpnTunnelService] (OVPN, Hysteria, SSH) or the
 * V2Ray tunnel.
 */
internal class ConnectCoroutine(
    private val config: VpnConfig,
    private val server: Server,
    private val manager: VpnConnectionManager,
) {
    /**
     * Runs top to bottom, and the steps depend on their order. Host, credentials and UUID are
     * computed first because the local resolve helper captures them. Routing is decided before the
     * protocol branch because both branches send it on. Returns the service start result for
     * non-V2Ray protocols, otherwise the V2Ray connect result or Unit.
     */
    suspend operator fun invoke(): Any? {
        // originalHost wins over server.host when set. The chosen value goes through decrypt
        // before parsing, so the parser can read a host that may carry a port.
        val decryptedHost = ISVCrypto.decrypt(config.originalHost ?: server.host)
        val normalizedHost = HostParser.normalizeHost(decryptedHost)
        // If normalizeHost returns null, the decrypted text is parsed as it is. server.port is
        // passed to the parser along with the host.
        val result = HostParser.parseHostAndPort(normalizedHost ?: decryptedHost, server.port)
        val parsedHost = result.first
        val parsedPort = result.second
        // The host part is decrypted a second time after parsing. The result is the serverHost
        // used for logging, the intent extras and the [isv_host] substitution.
        val serverHost = ISVCrypto.decrypt(parsedHost)

        val preferences = manager.userPreferencesManager
        val accountId = preferences.accountId().first() ?: ""
        val deviceId = Settings.Secure.getString(manager.context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        // The tier is upper-cased with Locale.ROOT so a stored "pro" also matches; a missing tier
        // becomes "" and never matches.
        val accountTier = (preferences.accountTier().first() ?: "").uppercase(Locale.ROOT)
        val expirationTime = preferences.accountExpiry().first() ?: 0L
        val isPro = accountTier == "PRO" || accountTier == "PRO"
        // An expiry of 0 counts as no expiry. Any other value must still be in the future.
        val isNotExpired = expirationTime == 0L || expirationTime > System.currentTimeMillis()
        // The account UUID is used only when the tier test and the expiry test both pass and both
        // IDs are non-blank. Example: accountId "a1" and deviceId "d9" give "a1-d9".
        val useAccountUuid = isPro && isNotExpired && !accountId.isBlank() && !deviceId.isBlank()
        val accountUuid = if (useAccountUuid) {
            "$accountId-$deviceId"
        } else {
            ""
        }

        val username = config.username ?: ""
        val password = config.password ?: ""
        val customV2rayUuid = server.customV2rayUuid
        // Order of precedence: a non-blank custom server UUID, then the config UUID (used only
        // when the account UUID is not in play), then the account UUID. A config UUID that is
        // still a literal placeholder turns into "".
        val uuid = if (server.customAuthEnabled && customV2rayUuid != null && !customV2rayUuid.isBlank()) {
            server.customV2rayUuid!!
        } else if (!useAccountUuid || accountUuid.isBlank()) {
            // Unfilled placeholders are not a usable UUID
            config.v2rayUuid?.takeUnless { it == "[isv_uuid]" || it == "[isv_uid]" } ?: ""
        } else {
            accountUuid
        }

        // A non-blank configured Hysteria auth wins. Otherwise auth is built as "user:pass" only
        // when both parts are non-blank. Example: user "u" with an empty password gives "".
        val hysteriaAuth = config.hysteriaAuth?.takeUnless { it.isBlank() } ?: run {
            if (username.isBlank() || password.isBlank()) {
                ""
            } else {
                "$username:$password"
            }
        }

        val hysteriaObfs = config.hysteriaObfs ?: ""
        val privateKey = config.privateKey ?: ""

        // Binds the already computed host, credentials, UUID, auth, obfs and key, so every call
        // below substitutes the same values.
        fun resolve(value: String?): String? =
            applyPlaceholders(serverHost, username, password, uuid, hysteriaAuth, hysteriaObfs, privateKey, value)

        // The proxy host is substituted and normalized first. An "enc:" result left after that is
        // decrypted once more here.
        var proxyHost = HostParser.normalizeHost(resolve(config.proxyHost))
        if (proxyHost != null && !proxyHost.isBlank() && proxyHost.trim().startsWith("enc:")) {
            proxyHost = ISVCrypto.decrypt(proxyHost.trim())
        }
        // Only a non-blank proxy host is split into host and port. Otherwise the pair keeps the
        // raw host and config.proxyPort.
        val proxyHostAndPort = if (proxyHost != null && !proxyHost.isBlank()) {
            HostParser.parseHostAndPort(proxyHost, config.proxyPort)
        } else {
            Pair(proxyHost, config.proxyPort)
        }

        // Builds a copy of the config in which every text field has its placeholders resolved and
        // host-like fields are normalized. v2rayUuid and originalHost take the values already
        // computed rather than a second substitution.
        val resolvedConfig = config.copy(
            payload = resolve(config.payload),
            sslPayload = resolve(config.sslPayload),
            customDns = resolve(config.customDns),
            proxyHost = proxyHostAndPort.first,
            proxyPort = proxyHostAndPort.second ?: config.proxyPort,
            sni = HostParser.normalizeHost(resolve(config.sni)),
            wsHost = HostParser.normalizeHost(resolve(config.wsHost)),
            wsPath = resolve(config.wsPath),
            dnsttNameserver = HostParser.normalizeHost(resolve(config.dnsttNameserver)),
            dnsttDomain = HostParser.normalizeHost(resolve(config.dnsttDomain)),
            dnsttPublicKey = resolve(config.dnsttPublicKey),
            username = resolve(config.username),
            password = resolve(config.password),
            privateKey = resolve(config.privateKey),
            v2rayUuid = uuid,
            hysteriaAuth = resolve(hysteriaAuth.takeUnless { it.isBlank() }),
            hysteriaObfs = resolve(hysteriaObfs.takeUnless { it.isBlank() }),
            ovpnConfigText = resolve(config.ovpnConfigText),
            v2rayConfigJson = resolve(config.v2rayConfigJson),
            v2rayAddress = HostParser.normalizeHost(resolve(config.v2rayAddress)),
            customCert = resolve(config.customCert),
            originalHost = serverHost,
            hysteriaConf = resolve(config.hysteriaConf),
        )
        // Records the protocol on the manager before any tunnel is started.
        manager.protocol = resolvedConfig.protocol

        // A zero or negative port becomes null, so the protocol branches below fall back to their
        // own defaults.
        val port = (parsedPort ?: server.port)?.takeIf { it > 0 }

        // "[isv_host]" inside a server name is shown as the resolved host in logs, the
        // notification and the intent.
        val serverName = if (server.name == "Override Server") {
            "Override Server"
        } else if (server.name.contains("[isv_host]")) {
            server.name.replace("[isv_host]", serverHost)
        } else {
            server.name
        }
        AppLogTree.log(
            LogCategory.APP,
            "Connecting to [$serverName] ($serverHost:${port ?: "default"}) via ${resolvedConfig.protocol}",
            4,
        )
        // The author message is logged only when non-blank. The "Message:" prefix is added only if
        // the trimmed text doesn't already start with it, ignoring case.
        val authorMessage = resolvedConfig.authorMessage
        if (authorMessage != null && !authorMessage.isBlank()) {
            AppLogTree.log(
                LogCategory.APP,
                if (authorMessage.trim().startsWith("Message:", ignoreCase = true)) {
                    authorMessage.trim()
                } else {
                    "Message: $authorMessage"
                },
                5,
            )
        }

        // A server counts as gaming or torrent either by its flag or by a case-insensitive word in
        // its name. Example: "EU P2P 1" is a torrent server.
        val isGamingServer = server.isGaming || server.name.contains("gaming", ignoreCase = true)
        val isTorrentServer = server.isTorrent || server.name.contains("torrent", ignoreCase = true) ||
            server.name.contains("p2p", ignoreCase = true)

        // (enableFilter, disallowedApps, filterPackages)
        val (enableFilter, disallowedApps, filterPackages) = if (isGamingServer) {
            // On a gaming server, installed gaming apps are routed through the tunnel (include
            // mode). The stored list wins over the built-in blocklist.
            val gamingApps = (preferences.gamingApps().first() ?: AppBlocklists.gamingApps())
                .filter { isAppInstalled(it) }
                .toSet()
            // When no gaming app is installed, the code switches to excluding installed torrent
            // apps.
            if (gamingApps.isNotEmpty()) {
                AppLogTree.log(
                    LogCategory.APP,
                    "Gaming Server: Routing ${gamingApps.size} gaming app(s) via VPN tunnel",
                    4,
                )
                Triple(true, false, gamingApps)
            } else {
                // Reads the torrent list through a property, not a call as the other preferences
                // do.
                val torrentApps = (preferences.torrentApps.first() ?: AppBlocklists.torrentApps)
                    .filter { isAppInstalled(it) }
                    .toSet()
                if (torrentApps.isNotEmpty()) {
                    AppLogTree.log(
                        LogCategory.APP,
                        "Gaming Server: Blocking ${torrentApps.size} torrent app(s) from VPN tunnel",
                        4,
                    )
                }
                // With no installed torrent apps the filter is off, but disallowedApps stays true.
                Triple(torrentApps.isNotEmpty(), true, torrentApps)
            }
        } else {
            val appFilterEnabled = preferences.appFilterEnabled().first() ?: false
            val appFilterMode = preferences.appFilterMode().first() ?: "EXCLUDE"
            val appFilterPackages = preferences.appFilterPackages().first() ?: emptySet()
            val torrentApps = preferences.torrentApps.first() ?: AppBlocklists.torrentApps
            // Torrent apps are blocked only off torrent servers. On a torrent server the block set
            // is empty, so the default branch below turns the filter off.
            val blockedTorrentApps = if (!isTorrentServer) {
                torrentApps.filter { isAppInstalled(it) }.toSet()
            } else {
                emptySet()
            }
            if (!isTorrentServer && blockedTorrentApps.isNotEmpty()) {
                AppLogTree.log(
                    LogCategory.APP,
                    "Non-Torrent Server: Blocking ${blockedTorrentApps.size} torrent app(s) from VPN tunnel",
                    4,
                )
            } else if (isTorrentServer) {
                AppLogTree.log(LogCategory.APP, "Torrent Server: P2P/Torrent routing permitted", 4)
            }
            // Only the exact strings "INCLUDE" and "EXCLUDE" choose a mode. Any other stored mode
            // falls through to the torrent-only exclusion.
            if (appFilterEnabled && appFilterMode == "INCLUDE") {
                // Example: user packages {a, t}, where t is on the torrent list, on a non-torrent
                // server give {a}, provided a is installed.
                val includedApps = (if (!isTorrentServer) appFilterPackages - torrentApps else appFilterPackages)
                    .filter { isAppInstalled(it) }
                    .toSet()
                if (includedApps.isNotEmpty()) {
                    Triple(true, false, includedApps)
                } else {
                    // If the include list ends up empty, the code falls back to excluding
                    // installed torrent apps instead of including nothing.
                    Triple(blockedTorrentApps.isNotEmpty(), true, blockedTorrentApps)
                }
            } else if (appFilterEnabled && appFilterMode == "EXCLUDE") {
                // User packages here are not checked for installation; only the torrent part has
                // been filtered that way.
                val excludedApps = appFilterPackages + blockedTorrentApps
                Triple(excludedApps.isNotEmpty(), true, excludedApps)
            } else {
                Triple(blockedTorrentApps.isNotEmpty(), true, blockedTorrentApps)
            }
        }

        // OVPN, Hysteria and SSH all start VpnTunnelService with one shared intent. Each protocol
        // branch only adds its own extras, and any other non-V2Ray protocol gets just the shared
        // ones.
        if (resolvedConfig.protocol != Protocol.V2RAY) {
            val intent = Intent(manager.context, VpnTunnelService::class.java).apply {
                action = "xyz.belrovia.app.ACTION_CONNECT"
                putExtra("extra_server_name", serverName)
                putExtra("extra_server_host", serverHost)
                putExtra("extra_protocol", resolvedConfig.protocol.name)
                putExtra("xyz.belrovia.app.EXTRA_BYPASS_VPN", server.bypassVpn)
                putExtra("enableFilter", enableFilter)
                putExtra("disallowedApps", disallowedApps)
                putStringArrayListExtra("filterPackages", ArrayList(filterPackages))
            }

            // The SSL modes, plus WebSocket with useSsl, count as SSL tunnels. That choice changes
            // both the port defaults and the SSL port.
            if (resolvedConfig.protocol == Protocol.OVPN) {
                val useSslTunnel = resolvedConfig.tunnelMode == TunnelMode.SSL ||
                    resolvedConfig.tunnelMode == TunnelMode.SSL_PAYLOAD ||
                    resolvedConfig.tunnelMode == TunnelMode.SSL_PROXY ||
                    resolvedConfig.tunnelMode == TunnelMode.SSL_PROXY_PAYLOAD ||
                    (resolvedConfig.tunnelMode == TunnelMode.WEBSOCKET && resolvedConfig.useSsl)
                val isUdp = resolvedConfig.ovpnProto.equals("udp", ignoreCase = true)
                // Example: no port, SSL mode, sslPort 0 gives 443. No port, a non-SSL mode and
                // ovpnProto "udp" gives 110; "tcp" gives 1194.
                val serverPort = if (port != null) {
                    port
                } else if (useSslTunnel) {
                    if (resolvedConfig.sslPort > 0) resolvedConfig.sslPort else 443
                } else {
                    if (isUdp) 110 else 1194
                }
                // In SSL mode the SSL port always equals serverPort, so an explicit port 8443
                // overrides a configured sslPort of 443.
                val sslPort = if (useSslTunnel) {
                    serverPort
                } else if (resolvedConfig.sslPort > 0) {
                    resolvedConfig.sslPort
                } else {
                    443
                }
                intent.putExtra("extra_server_port", serverPort)

                // The custom certificate is used when enabled; otherwise the manager loads the
                // profile stored at certIndex.
                val certSource = if (resolvedConfig.useCustomCert) {
                    resolvedConfig.customCert ?: ""
                } else {
                    manager.loadCertProfile(resolvedConfig.certIndex)
                }
                // Unwrap up to 5 nested "enc:" layers
                var certText = certSource.trim()
                var attempts = 0
                while (certText.startsWith("enc:") && attempts < 5) {
                    val next = ISVCrypto.decrypt(certText).trim()
                    // Stopping when decrypt returns the same or empty text prevents a loop and
                    // keeps the last non-empty value.
                    if (next == certText || next.isEmpty()) break
                    certText = next
                    attempts++
                }
                // Text that looks like a JSON object is unwrapped to its "content" field. The
                // content gets the same bounded "enc:" unwrapping.
                var resolvedText = if (certText.startsWith("{") && certText.endsWith("}")) {
                    try {
                        val json = JSONObject(certText)
                        if (json.has("content")) {
                            var content = json.optString("content", "").trim()
                            var contentAttempts = 0
                            while (content.startsWith("enc:") && contentAttempts < 5) {
                                val next = ISVCrypto.decrypt(content).trim()
                                if (next == content || next.isEmpty()) break
                                content = next
                                contentAttempts++
                            }
                            content
                        } else {
                            certText
                        }
                    } catch (_: Exception) {
                        // When JSON parsing fails, the braced text is used as the profile
                        // unchanged.
                        certText
                    }
                } else {
                    certText
                }
                // An empty certificate result falls back to the profile text in ovpnConfigText,
                // unwrapped the same way.
                if (resolvedText.isBlank()) {
                    var ovpnText = resolvedConfig.ovpnConfigText?.trim() ?: ""
                    var ovpnAttempts = 0
                    while (ovpnText.startsWith("enc:") && ovpnAttempts < 5) {
                        val next = ISVCrypto.decrypt(ovpnText).trim()
                        if (next == ovpnText || next.isEmpty()) break
                        ovpnText = next
                        ovpnAttempts++
                    }
                    resolvedText = ovpnText
                    // When no source gives any text, a fixed client profile with user/password
                    // auth is used so parsing still has input.
                    if (resolvedText.isBlank()) {
                        resolvedText = "client\ndev tun\nproto tcp\nresolv-retry infinite\nnobind\n" +
                            "persist-key\npersist-tun\nauth-user-pass\ncipher AES-256-GCM\n" +
                            "auth SHA256\nverb 3"
                    }
                }
                // The parser converts the profile to a config file. If any step throws, the
                // unconverted text is passed on.
                val convertedProfile = try {
                    val parser = ConfigParser()
                    parser.parseConfig(StringReader(resolvedText))
                    parser.convertProfile().getConfigFile(manager.context, true)
                } catch (e: Exception) {
                    resolvedText
                }
                // manager.buildConfig gets the resolved host, the chosen port and ovpnProto along
                // with the profile.
                intent.putExtra(
                    "ovpn_profile",
                    manager.buildConfig(convertedProfile, serverHost, serverPort, resolvedConfig.ovpnProto),
                )
                intent.putExtra("ovpn_username", resolvedConfig.username ?: "")
                intent.putExtra("ovpn_password", resolvedConfig.password ?: "")
                intent.putExtra("ovpn_cert_index", resolvedConfig.certIndex)
                intent.putExtra("xyz.belrovia.app.EXTRA_OVPN_TUNNEL_MODE", resolvedConfig.tunnelMode.name)
                intent.putExtra("xyz.belrovia.app.EXTRA_OVPN_SERVER_HOST", serverHost)
                intent.putExtra("xyz.belrovia.app.EXTRA_OVPN_SERVER_PORT", serverPort)
                intent.putExtra("xyz.belrovia.app.EXTRA_OVPN_PROXY_HOST", resolvedConfig.proxyHost ?: "")
                intent.putExtra("xyz.belrovia.app.EXTRA_OVPN_PROXY_PORT", resolvedConfig.proxyPort ?: 8080)
                intent.putExtra("xyz.belrovia.app.EXTRA_OVPN_SSL_PORT", sslPort)
                intent.putExtra("xyz.belrovia.app.EXTRA_OVPN_SNI", resolvedConfig.sni ?: "")
                intent.putExtra("xyz.belrovia.app.EXTRA_OVPN_PAYLOAD", resolvedConfig.payload ?: "")
                intent.putExtra("xyz.belrovia.app.EXTRA_OVPN_SSL_PAYLOAD", resolvedConfig.sslPayload ?: "")
                intent.putExtra("xyz.belrovia.app.EXTRA_OVPN_WS_HOST", resolvedConfig.wsHost ?: "")
                intent.putExtra("xyz.belrovia.app.EXTRA_OVPN_WS_PATH", resolvedConfig.wsPath ?: "")
                intent.putExtra("xyz.belrovia.app.EXTRA_OVPN_USE_SSL", resolvedConfig.useSsl)
                intent.putExtra("xyz.belrovia.app.EXTRA_OVPN_DNSTT_NAMESERVER", resolvedConfig.dnsttNameserver ?: "")
                intent.putExtra("xyz.belrovia.app.EXTRA_OVPN_DNSTT_DOMAIN", resolvedConfig.dnsttDomain ?: "")
                intent.putExtra("xyz.belrovia.app.EXTRA_OVPN_DNSTT_PUBLIC_KEY", resolvedConfig.dnsttPublicKey ?: "")
                intent.putExtra("xyz.belrovia.app.EXTRA_CUSTOM_DNS", resolvedConfig.customDns ?: "")
            } else if (resolvedConfig.protocol == Protocol.HYSTERIA) {
                // Hysteria needs no SSL or proxy logic: an unset port simply becomes the
                // protocol's default port.
                intent.putExtra("extra_server_port", port ?: Protocol.HYSTERIA.defaultPort)
                intent.putExtra("xyz.belrovia.app.EXTRA_HYSTERIA_AUTH", resolvedConfig.hysteriaAuth ?: "")
                intent.putExtra("xyz.belrovia.app.EXTRA_HYSTERIA_OBFS", resolvedConfig.hysteriaObfs ?: "")
                intent.putExtra("xyz.belrovia.app.EXTRA_HYSTERIA_PORT_RANGE", resolvedConfig.hysteriaPortRange ?: "")
                intent.putExtra("xyz.belrovia.app.EXTRA_HYSTERIA_UP_MBPS", resolvedConfig.hysteriaUpMbps)
                intent.putExtra("xyz.belrovia.app.EXTRA_HYSTERIA_DOWN_MBPS", resolvedConfig.hysteriaDownMbps)
                intent.putExtra("xyz.belrovia.app.EXTRA_HYSTERIA_INSECURE", resolvedConfig.allowInsecure)
                intent.putExtra("xyz.belrovia.app.EXTRA_HYSTERIA_CONF", resolvedConfig.hysteriaConf ?: "")
                intent.putExtra("xyz.belrovia.app.EXTRA_HYSTERIA_ALPN", resolvedConfig.hysteriaAlpn ?: "hysteria")
                intent.putExtra("xyz.belrovia.app.EXTRA_HYSTERIA_PROTOCOL", resolvedConfig.hysteriaProtocol ?: "udp")
                intent.putExtra("xyz.belrovia.app.EXTRA_HYSTERIA_SNI", resolvedConfig.sni ?: "")
                intent.putExtra("xyz.belrovia.app.EXTRA_CUSTOM_DNS", resolvedConfig.customDns ?: "")
            } else if (resolvedConfig.protocol == Protocol.SSH) {
                // Same SSL test as the OVPN branch, but the port defaults differ.
                val useSslTunnel = resolvedConfig.tunnelMode == TunnelMode.SSL ||
                    resolvedConfig.tunnelMode == TunnelMode.SSL_PAYLOAD ||
                    resolvedConfig.tunnelMode == TunnelMode.SSL_PROXY ||
                    resolvedConfig.tunnelMode == TunnelMode.SSL_PROXY_PAYLOAD ||
                    (resolvedConfig.tunnelMode == TunnelMode.WEBSOCKET && resolvedConfig.useSsl)
                // Example: no port and SSL mode with sslPort 0 gives 444; a non-SSL mode gives 22.
                val serverPort = if (port != null) {
                    port
                } else if (useSslTunnel) {
                    if (resolvedConfig.sslPort > 0) resolvedConfig.sslPort else 444
                } else {
                    22
                }
                // Unlike OVPN, a configured sslPort wins even in SSL mode. Example: port 8443 with
                // sslPort 443 gives an SSL port of 443.
                val sslPort = if (resolvedConfig.sslPort > 0) {
                    resolvedConfig.sslPort
                } else if (useSslTunnel) {
                    serverPort
                } else {
                    444
                }
                intent.putExtra("extra_server_port", serverPort)
                intent.putExtra("xyz.belrovia.app.EXTRA_SSH_PORT", serverPort)
                intent.putExtra("xyz.belrovia.app.EXTRA_SSH_USERNAME", resolvedConfig.username ?: "")
                intent.putExtra("xyz.belrovia.app.EXTRA_SSH_PASSWORD", resolvedConfig.password ?: "")
                intent.putExtra("xyz.belrovia.app.EXTRA_SSH_SOCKS_PORT", 1080)
                intent.putExtra("xyz.belrovia.app.EXTRA_SSH_PAYLOAD", resolvedConfig.payload ?: "")
                intent.putExtra("xyz.belrovia.app.EXTRA_SSH_SSL_PAYLOAD", resolvedConfig.sslPayload ?: "")
                intent.putExtra("xyz.belrovia.app.EXTRA_SSH_PROXY_HOST", resolvedConfig.proxyHost ?: "")
                intent.putExtra("xyz.belrovia.app.EXTRA_SSH_PROXY_PORT", resolvedConfig.proxyPort ?: 8080)
                intent.putExtra("xyz.belrovia.app.EXTRA_SSH_SSL_PORT", sslPort)
                intent.putExtra("xyz.belrovia.app.EXTRA_SSH_SNI", resolvedConfig.sni ?: "")
                intent.putExtra("xyz.belrovia.app.EXTRA_SSH_WS_HOST", resolvedConfig.wsHost ?: "")
                intent.putExtra("xyz.belrovia.app.EXTRA_SSH_WS_PATH", resolvedConfig.wsPath ?: "")
                // This flag is sent as a String, not a Boolean, so the reader must fetch it as a
                // string.
                intent.putExtra("xyz.belrovia.app.EXTRA_SSH_USE_SSL", resolvedConfig.useSsl.toString())
                intent.putExtra("xyz.belrovia.app.EXTRA_SSH_TUNNEL_MODE", resolvedConfig.tunnelMode.name)
                intent.putExtra("xyz.belrovia.app.EXTRA_DNSTT_PROXY_ADDRESS", "127.0.0.1:5300")
                // The SSH branch reuses the EXTRA_OVPN_DNSTT_* keys, so the service reads the same
                // keys for both protocols.
                intent.putExtra("xyz.belrovia.app.EXTRA_OVPN_DNSTT_NAMESERVER", resolvedConfig.dnsttNameserver ?: "")
                intent.putExtra("xyz.belrovia.app.EXTRA_OVPN_DNSTT_DOMAIN", resolvedConfig.dnsttDomain ?: "")
                intent.putExtra("xyz.belrovia.app.EXTRA_OVPN_DNSTT_PUBLIC_KEY", resolvedConfig.dnsttPublicKey ?: "")
                intent.putExtra("xyz.belrovia.app.EXTRA_CUSTOM_DNS", resolvedConfig.customDns ?: "")
            }

            // Returns the ComponentName from startForegroundService, which makes the service
            // responsible for the connection from here on.
            return manager.context.startForegroundService(intent)
        }

        // V2Ray runs in-process instead of through VpnTunnelService
        manager.tunnelJob?.cancel()
        // Any earlier tunnel coroutine on the manager is cancelled and cleared before the new
        // V2Ray tunnel starts.
        manager.tunnelJob = null
        try {
            val notification = manager.notificationManager.buildConnectingNotification(serverName)
            val notificationManager = manager.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(1001, notification)
        } catch (e: Exception) {
        }
        try {
            val v2rayTunnel = V2rayTunnel()
            // Default port is the V2Ray protocol default with TLS and 80 without it. Any positive
            // parsed port overrides both.
            var v2rayPort = if (resolvedConfig.useSsl) {
                Protocol.V2RAY.defaultPort
            } else {
                80
            }
            if (port != null && port > 0) {
                v2rayPort = port
            }
            // A non-blank config JSON is used as it is, since it was already resolved in
            // resolvedConfig.
            var configJson = resolvedConfig.v2rayConfigJson?.takeUnless { it.isBlank() }
            if (configJson == null) {
                val v2rayAddress = resolvedConfig.v2rayAddress?.takeUnless { it.isBlank() } ?: serverHost
                val v2rayConfig = ProtocolConfig.V2Ray(
                    v2rayAddress,
                    v2rayPort,
                    resolvedConfig.v2rayUuid ?: "",
                    network = resolvedConfig.v2rayNetwork ?: V2RayNetwork.WS,
                    wsPath = resolvedConfig.wsPath ?: "/",
                    wsHost = resolvedConfig.wsHost ?: serverHost,
                    tlsEnabled = resolvedConfig.useSsl,
                    sni = resolvedConfig.sni ?: serverHost,
                    subProtocol = resolvedConfig.v2raySubProtocol ?: V2RaySubProtocol.VMESS,
                    customDns = resolvedConfig.customDns ?: "",
                    allowInsecure = resolvedConfig.allowInsecure,
                )
                // The generated JSON goes through resolve too, so placeholders that reach it
                // through any field are substituted. A null result becomes "".
                configJson = resolve(V2rayTunnel.ConfigBuilder.buildConfig(v2rayConfig, resolvedConfig.customDns)) ?: ""
            }
            // Every value is passed as a string: booleans via toString and the package set joined
            // with commas.
            val params = mapOf(
                "remark" to serverName,
                "configJson" to configJson,
                "allowInsecure" to resolvedConfig.allowInsecure.toString(),
                "enableMux" to resolvedConfig.enableMux.toString(),
                "muxConcurrency" to resolvedConfig.muxConcurrency.toString(),
                "muxXudpConcurrency" to resolvedConfig.muxXudpConcurrency.toString(),
                "handleQuic" to resolvedConfig.handleQuic.toString(),
                "enableFilter" to enableFilter.toString(),
                "disallowedApps" to disallowedApps.toString(),
                "filterPackages" to filterPackages.joinToString(","),
                "bypassVpn" to server.bypassVpn.toString(),
                "uuid" to (resolvedConfig.v2rayUuid ?: ""),
                "server_host" to serverHost,
                "custom_dns" to (resolvedConfig.customDns ?: ""),
            )
            // Uses the same serverHost and chosen port that went into the generated config.
            return v2rayTunnel.connect(serverHost, v2rayPort, params)
        } catch (e: Exception) {
            // On any exception the manager reports the error and is set to Disconnected. The
            // method then returns Unit, not a connect result.
            manager.handleConnectionError("V2RAY", e.message ?: "Failed to start")
            manager.updateState(ConnectionState.Disconnected)
            return Unit
        }
    }

    /**
     * getPackageInfo throws for a package that is not installed. Every exception is treated as
     * "not installed".
     */
    private fun isAppInstalled(packageName: String): Boolean = try {
        manager.context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: Exception) {
        false
    }

    companion object {
        /**
         * Applies the `[isv_*]` substitutions to [value]; `enc:` values are decrypted
         * before and after the substitution.
         */
        private fun applyPlaceholders(
            host: String,
            username: String,
            password: String,
            uuid: String,
            auth: String,
            obfs: String,
            privateKey: String,
            value: String?,
        ): String? {
            // A null field stays null, so the copy in invoke keeps unset fields unset.
            if (value == null) return null
            // Decrypting before substitution lets placeholders sit inside encrypted values.
            val decrypted = if (value.trim().startsWith("enc:")) {
                ISVCrypto.decrypt(value.trim())
            } else value
            val replacedValue = decrypted
                .replace("[isv_host]", host)
                .replace("[isv_user]", username)
                .replace("[isv_pass]", password)
                .replace("[isv_uuid]", uuid)
                .replace("[isv_uid]", uuid)
                .replace("[isv_auth]", auth)
                .replace("[isv_obfs]", obfs)
                .replace("[isv_privatekey]", privateKey)
            // If stripRandomTag returns null, the whole value becomes null.
            val result = HostParser.stripRandomTag(replacedValue) ?: return null
            // A second "enc:" check handles values whose substitution produced, or uncovered,
            // another encrypted layer.
            return if (result.trim().startsWith("enc:")) ISVCrypto.decrypt(result.trim()) else result
        }
    }
}
