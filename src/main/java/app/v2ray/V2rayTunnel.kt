/*
 * Starts and stops a V2Ray core tunnel in VPN_TUN mode through V2rayController. connect takes a
 * JSON template from params and fills its [isv_host], [isv_uuid]/[isv_uid] and [isv_port]
 * placeholders. It then forces the port into the proxy outbound, injects bypassVpn, runs
 * HostParser.stripRandomTag and hands the result to StartV2ray. ConfigBuilder builds such a
 * template from ProtocolConfig.V2Ray and leaves [isv_uuid] or [isv_host] in place when those
 * values are missing, for connect to fill later. Inside connect the host, uuid and port passes run
 * in that order, and each JSON rewrite only works if the text is still parseable after the text
 * replacements before it.
 */
package app.v2ray

import app.ads.HostParser
import app.relay.StatusMonitor
import dev.belrovia.lib.v2raycore.V2rayController
import dev.belrovia.lib.v2raycore.utils.AppConfigs
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import xyz.belrovia.app.IsvApplication
import xyz.belrovia.app.domain.model.ProtocolConfig
import xyz.belrovia.app.domain.model.V2RayNetwork
import xyz.belrovia.app.domain.model.V2RaySubProtocol

/**
 * Integracja V2Ray Core.
 * Obsługuje VLESS, VMess, Trojan, WireGuard i Shadowsocks.
 */
class V2rayTunnel : StatusMonitor {

    /**
     * Returns true as soon as StartV2ray returns without throwing, and false if the mode change or
     * the start throws. Each rewriting step below swallows its own JSON errors, so a template that
     * does not parse still reaches the engine, changed only by the plain text replacements. Unlike
     * disconnect, this method does not switch dispatcher.
     */
    override suspend fun connect(host: String, port: Int, params: Map<String, String>): Boolean {
        val remark = params["remark"] ?: "ISV VPN V2Ray"

        // 1. Pobierz konfigurację JSON, ustawienia wydajności i adres hosta
        var configJson = params["configJson"] ?: ""
        val allowInsecure = params["allowInsecure"]?.toBoolean() ?: false
        val enableMux = params["enableMux"]?.toBoolean() ?: false
        val muxConcurrency = params["muxConcurrency"]?.toIntOrNull() ?: 8
        val muxXudpConcurrency = params["muxXudpConcurrency"]?.toIntOrNull() ?: 16
        val handleQuic = params["handleQuic"]?.toIntOrNull() ?: 0
        // A blank or placeholder server_host falls back to host, and a blank or placeholder host
        // falls back to serverHost. For host "h1" with no server_host, both values are "h1". For
        // host "h1" and server_host "s1", addresses get "h1" while serverName and Host headers get
        // "s1".
        val serverHost = params["server_host"]?.takeIf { it.isNotBlank() && it != "[isv_host]" } ?: host
        val domainForAddress = if (host.isNotBlank() && host != "[isv_host]") host else serverHost

        // 2. Podmiana adresu serwera przy użyciu wyrażeń regularnych
        val addressPattern = Pattern.compile("(\\\\?)\"address\\1\"\\s*:\\s*\\1\"\\s*\\[isv_host\\]\\s*\\1\"", Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
        val addPattern = Pattern.compile("(\\\\?)\"add\\1\"\\s*:\\s*\\1\"\\s*\\[isv_host\\]\\s*\\1\"", Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
        if (addressPattern.matcher(configJson).find()) {
            // The whole key/value pair is rewritten. $1 puts back the backslash (or nothing) in
            // front of each quote, and the whitespace around the placeholder is dropped.
            configJson = addressPattern.matcher(configJson).replaceAll("$1\"address$1\": $1\"${domainForAddress}$1\"")
        }
        if (addPattern.matcher(configJson).find()) {
            configJson = addPattern.matcher(configJson).replaceAll("$1\"add$1\": $1\"${domainForAddress}$1\"")
        }
        // serverName i nagłówki Host/host dostają serverHost
        val serverNamePattern = Pattern.compile("(\\\\?)\"serverName\\1\"\\s*:\\s*\\1\"\\s*\\[isv_host\\]\\s*\\1\"", Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE)
        // serverName receives serverHost rather than domainForAddress, so the TLS name can differ
        // from the address that is dialled.
        if (serverNamePattern.matcher(configJson).find()) {
            configJson = serverNamePattern.matcher(configJson).replaceAll("$1\"serverName$1\": $1\"${serverHost}$1\"")
        }
        // These two patterns have no flags, so they are case-sensitive and only the exact keys
        // "Host" and "host" match. Any other spelling is left for the generic replacement below.
        val hostPatternUpper = Pattern.compile("(\\\\?)\"Host\\1\"\\s*:\\s*\\1\"\\s*\\[isv_host\\]\\s*\\1\"")
        val hostPatternLower = Pattern.compile("(\\\\?)\"host\\1\"\\s*:\\s*\\1\"\\s*\\[isv_host\\]\\s*\\1\"")
        if (hostPatternUpper.matcher(configJson).find()) {
            configJson = hostPatternUpper.matcher(configJson).replaceAll("$1\"Host$1\": $1\"${serverHost}$1\"")
        }
        if (hostPatternLower.matcher(configJson).find()) {
            configJson = hostPatternLower.matcher(configJson).replaceAll("$1\"host$1\": $1\"${serverHost}$1\"")
        }

        // Must run after the key-specific passes. Any placeholder left over, under any other key
        // or inside a longer string such as a path, gets domainForAddress and never serverHost.
        if (configJson.contains("[isv_host]")) {
            configJson = configJson.replace("[isv_host]", domainForAddress)
        }

        // 4. Zastąp [isv_uuid] / [isv_uid] / puste UUID placeholdery używając regex.
        var uuidValue = params["uuid"] ?: ""
        // Used whenever the uuid param is blank or is itself one of the two placeholders.
        val fallbackUuid = "00000000-0000-0000-0000-000000000000"
        val isPlaceholderUuid = uuidValue.isBlank() ||
            uuidValue.trim() == "[isv_uuid]" ||
            uuidValue.trim() == "[isv_uid]"
        val uuidToUse = if (isPlaceholderUuid) fallbackUuid else uuidValue

        // The third group allows an empty alternative, so in the first branch empty "" values of
        // id, uuid, password or auth are filled too, not only the placeholders. Group 2 keeps the
        // key's original spelling.
        val uuidRegex = Pattern.compile(
            "(\\\\?)\"(id|uuid|password|auth)\\1\"\\s*:\\s*\\1\"\\s*(\\[isv_uuid\\]|\\[isv_uid\\]|)\\s*\\1\"",
            Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE
        )

        // This branch is taken if either placeholder appears anywhere in the text. With uuid "u1",
        // "id": "[isv_uuid]" and "password": "" both become "u1". With a blank uuid, both get
        // fallbackUuid instead.
        if (configJson.contains("[isv_uuid]") || configJson.contains("[isv_uid]")) {
            // Zamień placeholder na "uuid" z obsługą escaped quotes (\" ... \")
            val repl = "$1\"$2$1\": $1\"${Matcher.quoteReplacement(uuidToUse)}$1\""
            configJson = uuidRegex.matcher(configJson).replaceAll(repl)
            // These plain replacements catch placeholders that sit outside the four keys the regex
            // knows.
            configJson = configJson.replace("[isv_uuid]", uuidToUse)
            configJson = configJson.replace("[isv_uid]", uuidToUse)
        } else if (!uuidValue.isNullOrBlank() && uuidValue.trim() != "[isv_uuid]" && uuidValue.trim() != "[isv_uid]") {
            // Puste pola "" → zastąp podanym UUID
            val emptyUuidPattern = Pattern.compile(
                "(\\\\?)\"(id|uuid|password|auth)\\1\"\\s*:\\s*\\1\"\\s*\\1\"",
                Pattern.CASE_INSENSITIVE or Pattern.UNICODE_CASE
            )
            if (emptyUuidPattern.matcher(configJson).find()) {
                val replacement = "$1\"$2$1\": $1\"${Matcher.quoteReplacement(uuidToUse)}$1\""
                configJson = emptyUuidPattern.matcher(configJson).replaceAll(replacement)
            }
        }

        // 5. Zastąp placeholder [isv_port] i ustaw port w outbound settings
        if (port > 0) {
            if (configJson.contains("[isv_port]")) {
                // The quoted form is replaced first, so "port": "[isv_port]" becomes the JSON
                // number "port": 443 for port 443. Any bare occurrence is replaced after that.
                configJson = configJson.replace("\"[isv_port]\"", port.toString())
                configJson = configJson.replace("[isv_port]", port.toString())
            }
            // Bezpośrednia podmiana "port" w outbound settings
            try {
                val configObj = org.json.JSONObject(configJson)
                val outbounds = configObj.optJSONArray("outbounds")
                if (outbounds != null && outbounds.length() > 0) {
                    var portChanged = false
                    for (i in 0 until outbounds.length()) {
                        val outbound = outbounds.optJSONObject(i) ?: continue
                        // Touches the first outbound and any outbound tagged "proxy". For
                        // outbounds [direct, proxy], both are visited. An outbound without
                        // settings is skipped.
                        if (outbound.optString("tag", "") == "proxy" || i == 0) {
                            val settings = outbound.optJSONObject("settings") ?: continue
                            val vnext = settings.optJSONArray("vnext")
                            if (vnext != null && vnext.length() > 0) {
                                for (j in 0 until vnext.length()) {
                                    val serverObj = vnext.optJSONObject(j) ?: continue
                                    // Every entry in vnext and servers is overwritten, so ports
                                    // written explicitly in the template are replaced as well.
                                    serverObj.put("port", port)
                                    portChanged = true
                                }
                            }
                            val servers = settings.optJSONArray("servers")
                            if (servers != null && servers.length() > 0) {
                                for (j in 0 until servers.length()) {
                                    val serverObj = servers.optJSONObject(j) ?: continue
                                    serverObj.put("port", port)
                                    portChanged = true
                                }
                            }
                        }
                    }
                    if (portChanged) {
                        // The text is re-serialized with two-space indentation only if at least
                        // one entry was changed. Otherwise the text from the replacement passes is
                        // kept exactly.
                        configJson = configObj.toString(2)
                    }
                }
            } catch (e: Exception) {
                // Ignoruj błędy parsowania
            }
        }

        // 6. bypassVpn — wstrzyknięcie do JSON
        val bypassVpn = params["bypassVpn"]?.toBoolean() ?: false
        // bypassVpn is added as a top-level boolean and defaults to false. Parsing again
        // re-serializes the whole config. If the text does not parse, the key is simply absent.
        try {
            val configObj = org.json.JSONObject(configJson)
            configObj.put("bypassVpn", bypassVpn)
            configJson = configObj.toString(2)
        } catch (e: Exception) {
            // Ignoruj błędy parsowania
        }

        // 7. Pre-przetwarzanie konfiguracji
        val customJson = configJson
        // A null result from stripRandomTag means the config is passed on unchanged.
        val preprocessedJson = HostParser.stripRandomTag(customJson) ?: customJson

        // 8. Uruchom silnik V2Ray
        try {
            // Ustaw tryb połączenia (dedykowana metoda)
            V2rayController.changeConnectionMode(AppConfigs.V2RAY_CONNECTION_MODES.VPN_TUN)

            // Przygotuj listę wykluczeń i wywołaj StartV2ray
            val enableFilter = params["enableFilter"]?.toBoolean() ?: false
            val disallowedApps = params["disallowedApps"]?.toBoolean() ?: false
            val filterPackages = params["filterPackages"]
            // filterPackages "a, b,,a" gives the set {a, b}. A missing or blank value gives an
            // empty set.
            val blockedAppsSet = filterPackages?.split(",")?.map { it.trim() }?.filter { it.isNotBlank() }?.toSet() ?: emptySet()

            // Arguments are positional. The filter flag is true only when enableFilter is set and
            // at least one package was given. The two mux counts are passed as strings, for
            // example "8" and "16" by default.
            V2rayController.StartV2ray(
                IsvApplication.instance,
                remark,
                preprocessedJson,
                enableFilter && blockedAppsSet.isNotEmpty(),
                disallowedApps,
                blockedAppsSet,
                allowInsecure,
                enableMux,
                muxConcurrency.toString(),
                muxXudpConcurrency.toString(),
                handleQuic
            )
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Stops the engine on the IO dispatcher. Exceptions are swallowed, so the caller cannot tell
     * whether the stop succeeded.
     */
    override suspend fun disconnect() {
        withContext(Dispatchers.IO) {
            try {
                V2rayController.StopV2ray(IsvApplication.instance)
            } catch (e: Exception) {
                // Ignoruj
            }
        }
    }

    /**
     * ConfigBuilder — buduje JSON konfigurację v2ray-core z ProtocolConfig.V2Ray.
     */
    object ConfigBuilder {

        /**
         * Builds a complete v2ray-core JSON config from a ProtocolConfig.V2Ray. Local socks and
         * http inbounds feed a single "proxy" outbound shaped by subProtocol and network,
         * alongside "direct" and "dns-out" outbounds. Routing sends port-53 traffic from those
         * inbounds to dns-out and all other TCP/UDP to proxy. Any exception during building yields
         * an empty string rather than a partial config.
         */
        fun buildConfig(config: ProtocolConfig.V2Ray, dnsServers: String?): String {
            try {
                // A missing uuid is left as the [isv_uuid] placeholder, which connect later
                // replaces with its uuid param or fallback value. A missing address becomes
                // [isv_host] in the same way.
                val safeUuid = if (config.uuid.isNullOrBlank() || config.uuid.trim() == "[isv_uuid]" || config.uuid.trim() == "[isv_uid]") "[isv_uuid]" else config.uuid
                val safeAdd = if (config.address.isNullOrBlank()) "[isv_host]" else config.address
                // Port 0 with TLS gives 443, port 0 without TLS gives 80, and a positive port is
                // kept as it is.
                val safePort = if (config.port > 0) config.port else if (config.tlsEnabled) 443 else 80

                val rootObj = JSONObject()

                // log
                val logObj = JSONObject()
                logObj.put("loglevel", "warning")
                rootObj.put("log", logObj)

                // dns
                val dnsObj = JSONObject()
                // DNS sources are tried in order: the dnsServers argument, then config.customDns,
                // then three public resolvers. A non-blank input such as " , " still yields an
                // empty servers array.
                val dnsList = if (!dnsServers.isNullOrBlank()) {
                    dnsServers.split(",").map { it.trim() }.filter { it.isNotBlank() }
                } else if (config.customDns.isNotBlank()) {
                    config.customDns.split(",").map { it.trim() }.filter { it.isNotBlank() }
                } else {
                    // Domyślne serwery DNS
                    listOf("1.1.1.1", "8.8.8.8", "8.8.4.4")
                }
                val dnsServersArr = JSONArray()
                dnsList.forEach { dnsServersArr.put(it) }
                dnsObj.put("servers", dnsServersArr)
                rootObj.put("dns", dnsObj)

                // inbounds
                val inboundsArr = JSONArray()
                val socksInbound = JSONObject()
                // The tags socks-in and http-in are referenced by the DNS routing rule below, so
                // renaming them there would also need matching changes in the rule.
                socksInbound.put("port", 10808)
                socksInbound.put("protocol", "socks")
                val socksSettings = JSONObject()
                socksSettings.put("auth", "noauth")
                socksSettings.put("udp", true)
                socksInbound.put("settings", socksSettings)
                socksInbound.put("tag", "socks-in")
                inboundsArr.put(socksInbound)

                val httpInbound = JSONObject()
                httpInbound.put("port", 10809)
                httpInbound.put("protocol", "http")
                httpInbound.put("settings", JSONObject())
                httpInbound.put("tag", "http-in")
                inboundsArr.put(httpInbound)
                rootObj.put("inbounds", inboundsArr)

                // outbounds (proxy)
                val proxyOutbound = JSONObject()
                // This when has no else branch, so adding a V2RaySubProtocol value makes it fail
                // to compile until a name is given here.
                val protocolName = when (config.subProtocol) {
                    V2RaySubProtocol.VMESS -> "vmess"
                    V2RaySubProtocol.VLESS -> "vless"
                    V2RaySubProtocol.TROJAN -> "trojan"
                    V2RaySubProtocol.WIREGUARD -> "wireguard"
                    V2RaySubProtocol.SHADOWSOCKS -> "shadowsocks"
                }
                proxyOutbound.put("protocol", protocolName)

                val settings = JSONObject()
                when (config.subProtocol) {
                    V2RaySubProtocol.VMESS -> {
                        val userObj = JSONObject()
                        userObj.put("id", safeUuid)
                        userObj.put("alterId", config.alterId)
                        // A blank security value falls back to "auto".
                        userObj.put("security", if (config.security.isNullOrBlank()) "auto" else config.security)
                        val vnextArr = JSONArray()
                        val serverObj = JSONObject()
                        serverObj.put("address", safeAdd)
                        serverObj.put("port", safePort)
                        serverObj.put("users", JSONArray().put(userObj))
                        vnextArr.put(serverObj)
                        settings.put("vnext", vnextArr)
                    }
                    V2RaySubProtocol.VLESS -> {
                        val userObj = JSONObject()
                        userObj.put("id", safeUuid)
                        // VLESS users get an empty flow and encryption "none".
                        userObj.put("flow", "")
                        userObj.put("encryption", "none")
                        val vnextArr = JSONArray()
                        val serverObj = JSONObject()
                        serverObj.put("address", safeAdd)
                        serverObj.put("port", safePort)
                        serverObj.put("users", JSONArray().put(userObj))
                        vnextArr.put(serverObj)
                        settings.put("vnext", vnextArr)
                    }
                    V2RaySubProtocol.TROJAN -> {
                        val serverObj = JSONObject()
                        serverObj.put("address", safeAdd)
                        serverObj.put("port", safePort)
                        // The Trojan password takes safeUuid. Connect's uuid regex covers the
                        // password key, so the placeholder is filled there.
                        serverObj.put("password", safeUuid)
                        val serversArr = JSONArray()
                        serversArr.put(serverObj)
                        settings.put("servers", serversArr)
                    }
                    V2RaySubProtocol.WIREGUARD -> {
                        // The endpoint is built from config.port directly, so the 443/80 default
                        // from safePort does not apply here.
                        val endpoint = "$safeAdd:${config.port}"
                        val reservedArr = JSONArray()
                        val reservedStr = if (config.wgReserved.isNotBlank()) config.wgReserved else "0,0,0"
                        // Non-numeric parts are dropped. "1, x, 3" gives [1, 3], and if nothing
                        // parses, no reserved key is written.
                        reservedStr.split(",").mapNotNull {
                            it.trim().toIntOrNull()
                        }.forEach { reservedArr.put(it) }

                        val peerObj = JSONObject()
                        peerObj.put("endpoint", endpoint)
                        peerObj.put("publicKey", config.wgPublicKey)
                        if (!config.wgPresharedKey.isNullOrBlank()) {
                            peerObj.put("presharedKey", config.wgPresharedKey)
                        }
                        settings.put("secretKey", config.wgPrivateKey)
                        // The tunnel's interface address is fixed and is not taken from config.
                        settings.put("address", JSONArray().put("10.0.0.2/32"))
                        settings.put("peers", JSONArray().put(peerObj))
                        settings.put("mtu", config.wgMtu)
                        if (reservedArr.length() > 0) {
                            settings.put("reserved", reservedArr)
                        }
                    }
                    V2RaySubProtocol.SHADOWSOCKS -> {
                        val serverObj = JSONObject()
                        serverObj.put("address", safeAdd)
                        serverObj.put("port", safePort)
                        serverObj.put("method", config.ssMethod.label)
                        // A blank Shadowsocks password falls back to safeUuid.
                        serverObj.put("password", if (config.ssPassword.isNullOrBlank()) safeUuid else config.ssPassword)
                        settings.put("servers", JSONArray().put(serverObj))
                    }
                }
                proxyOutbound.put("settings", settings)

                // stream settings
                if (config.subProtocol != V2RaySubProtocol.WIREGUARD) {
                    val streamSettings = JSONObject()
                    // The enum name is lowercased, for example WS gives "ws" and GRPC gives
                    // "grpc".
                    val networkName = config.network.name.lowercase()
                    // Trojan always uses TLS, even when tlsEnabled is false.
                    val tlsEnabled = config.tlsEnabled || config.subProtocol == V2RaySubProtocol.TROJAN
                    streamSettings.put("network", networkName)
                    streamSettings.put("security", if (tlsEnabled) "tls" else "none")

                    when (config.network) {
                        V2RayNetwork.WS -> {
                            val wsSettings = JSONObject()
                            wsSettings.put("path", if (config.wsPath.isNullOrBlank()) "/" else config.wsPath)
                            if (!config.wsHost.isNullOrBlank()) {
                                val headers = JSONObject()
                                headers.put("Host", config.wsHost)
                                wsSettings.put("headers", headers)
                            }
                            streamSettings.put("wsSettings", wsSettings)
                        }
                        V2RayNetwork.GRPC -> {
                            val grpcSettings = JSONObject()
                            // gRPC reuses wsPath as serviceName and wsHost as authority. Each is
                            // omitted when blank.
                            if (!config.wsPath.isNullOrBlank()) {
                                grpcSettings.put("serviceName", config.wsPath)
                            }
                            if (!config.wsHost.isNullOrBlank()) {
                                grpcSettings.put("authority", config.wsHost)
                            }
                            streamSettings.put("grpcSettings", grpcSettings)
                        }
                        V2RayNetwork.XHTTP -> {
                            val xhttpSettings = JSONObject()
                            if (!config.wsHost.isNullOrBlank()) {
                                xhttpSettings.put("host", config.wsHost)
                            }
                            xhttpSettings.put("path", if (config.wsPath.isNullOrBlank()) "/" else config.wsPath)
                            // XHTTP always uses mode "packet-up", and its path defaults to "/".
                            xhttpSettings.put("mode", "packet-up")
                            streamSettings.put("xhttpSettings", xhttpSettings)
                        }
                        V2RayNetwork.HTTP -> {
                            val httpSettings = JSONObject()
                            if (!config.wsHost.isNullOrBlank()) {
                                httpSettings.put("host", JSONArray().put(config.wsHost))
                            }
                            httpSettings.put("path", if (config.wsPath.isNullOrBlank()) "/" else config.wsPath)
                            streamSettings.put("httpSettings", httpSettings)
                        }
                        V2RayNetwork.TCP -> {
                            // The HTTP header disguise is written only when a host or a path is
                            // set. Plain TCP otherwise gets no tcpSettings.
                            if (!config.wsHost.isNullOrBlank() || !config.wsPath.isNullOrBlank()) {
                                val tcpSettings = JSONObject()
                                val headerObj = JSONObject()
                                headerObj.put("type", "http")
                                val requestObj = JSONObject()
                                requestObj.put("version", "1.1")
                                requestObj.put("method", "GET")
                                requestObj.put("path", JSONArray().put(if (config.wsPath.isNullOrBlank()) "/" else config.wsPath))
                                val requestHeaders = JSONObject()
                                if (!config.wsHost.isNullOrBlank()) {
                                    requestHeaders.put("Host", JSONArray().put(config.wsHost))
                                }
                                requestObj.put("headers", requestHeaders)
                                headerObj.put("request", requestObj)
                                tcpSettings.put("header", headerObj)
                                streamSettings.put("tcpSettings", tcpSettings)
                            }
                        }
                        else -> {
                        }
                    }

                    if (tlsEnabled) {
                        val tlsSettings = JSONObject()
                        // A blank sni leaves serverName out of tlsSettings entirely.
                        if (!config.sni.isNullOrBlank()) {
                            tlsSettings.put("serverName", config.sni)
                        }
                        tlsSettings.put("allowInsecure", config.allowInsecure)
                        streamSettings.put("tlsSettings", tlsSettings)
                    }
                    proxyOutbound.put("streamSettings", streamSettings)
                }

                // mux
                if (config.enableMux) {
                    val muxObj = JSONObject()
                    muxObj.put("enabled", true)
                    muxObj.put("concurrency", config.muxConcurrency)
                    muxObj.put("xudpConcurrency", config.muxXudpConcurrency)
                    // A handleQuic value above 0 gives "allow". A value of 0 or below gives
                    // "reject".
                    muxObj.put("xudpProxyUDP443", if (config.handleQuic > 0) "allow" else "reject")
                    proxyOutbound.put("mux", muxObj)
                }

                // The "proxy" tag is what the routing rule targets, and it is also what connect's
                // port-forcing pass looks for, alongside index 0.
                proxyOutbound.put("tag", "proxy")

                // outbounds array
                val outboundsArr = JSONArray()
                outboundsArr.put(proxyOutbound)

                val freedomOutbound = JSONObject()
                freedomOutbound.put("protocol", "freedom")
                freedomOutbound.put("settings", JSONObject())
                freedomOutbound.put("tag", "direct")
                outboundsArr.put(freedomOutbound)

                val dnsOutbound = JSONObject()
                dnsOutbound.put("protocol", "dns")
                dnsOutbound.put("tag", "dns-out")
                outboundsArr.put(dnsOutbound)

                rootObj.put("outbounds", outboundsArr)

                // routing
                val routingObj = JSONObject()
                // With IPIfNonMatch, a domain that matches no rule is resolved and matched again
                // by IP.
                routingObj.put("domainStrategy", "IPIfNonMatch")
                val rulesArr = JSONArray()

                // Rules are checked in order, so this port-53 rule must stay ahead of the
                // catch-all proxy rule or DNS queries would go to proxy.
                val dnsRule = JSONObject()
                dnsRule.put("type", "field")
                val inTags = JSONArray()
                inTags.put("socks-in")
                inTags.put("http-in")
                dnsRule.put("inboundTag", inTags)
                dnsRule.put("port", "53")
                dnsRule.put("outboundTag", "dns-out")
                rulesArr.put(dnsRule)

                // This rule has no conditions beyond network, so it catches all remaining TCP and
                // UDP traffic, and the "direct" outbound is never selected by any rule.
                val proxyRule = JSONObject()
                proxyRule.put("type", "field")
                proxyRule.put("outboundTag", "proxy")
                proxyRule.put("network", "udp,tcp")
                rulesArr.put(proxyRule)

                routingObj.put("rules", rulesArr)
                rootObj.put("routing", routingObj)

                return rootObj.toString(2)
            } catch (e: Exception) {
                // Callers receive an empty string, not an exception, when building fails.
                return ""
            }
        }
    }
}
