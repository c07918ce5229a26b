/*
 * Turns a pasted share link into a V2RayParsedConfig by branching on its scheme prefix, and also
 * offers a small setter for Compose boolean state. Each branch decodes its own format: base64 JSON
 * for vmess, a URI with query parameters for vless, trojan and wireguard, and base64 credentials
 * in one of two layouts for ss. Fields the link leaves out get fixed defaults. Any Exception
 * raised while decoding is caught at the end, so the caller gets either a config or null. The
 * JvmName and JvmMultifileClass annotations put these top-level functions into one JVM facade
 * class together with other files of that name.
 */
@file:JvmName("FormControlsKt")
@file:JvmMultifileClass

package app.ui.home

import android.util.Base64
import androidx.compose.runtime.MutableState
import java.net.URI
import org.json.JSONObject
import xyz.belrovia.app.domain.model.SsMethod
import xyz.belrovia.app.domain.model.V2RayNetwork
import xyz.belrovia.app.domain.model.V2RaySubProtocol

// Helpers that store a boolean state value and parse a share link into a V2Ray or WireGuard config.
/** Writes a boolean into [state]. */
internal fun setStateValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** Parses a vmess, vless, trojan, wireguard or ss link; returns null when it is unsupported or malformed. */
internal fun parseShareLink(link: String): V2RayParsedConfig? {
    // Trimming stops stray whitespace from a paste from breaking the prefix checks and the base64
    // decoding.
    val trimmed = link.trim()
    return try {
        when {
            trimmed.startsWith("vmess://", ignoreCase = true) -> {
                val json = String(Base64.decode(trimmed.substring(8), Base64.DEFAULT), Charsets.UTF_8)
                val obj = JSONObject(json)
                // TLS is on only when "tls" equals the value "tls" in any case. The same flag
                // picks the default port, 443 with TLS and 80 without.
                val tlsVal = obj.optString("tls").lowercase() == "tls"
                val defaultPort = if (tlsVal) 443 else 80
                // The port may come as a JSON string or a number, and a value of zero or below
                // falls back to the default. For example, "port":"0" with "tls":"tls" gives 443.
                // An unknown "net" value becomes WS.
                V2RayParsedConfig(
                    subProtocol = V2RaySubProtocol.VMESS,
                    address = obj.optString("add"),
                    port = (obj.optString("port").toIntOrNull() ?: obj.optInt("port", defaultPort))
                        .takeIf { it > 0 } ?: defaultPort,
                    uuid = obj.optString("id"),
                    alterId = obj.optInt("aid", 0),
                    network = when (obj.optString("net").lowercase()) {
                        "tcp" -> V2RayNetwork.TCP; "ws" -> V2RayNetwork.WS
                        "grpc" -> V2RayNetwork.GRPC; "http" -> V2RayNetwork.HTTP
                        "quic" -> V2RayNetwork.QUIC; "xhttp" -> V2RayNetwork.XHTTP
                        else -> V2RayNetwork.WS
                    },
                    wsPath = obj.optString("path", "/"),
                    wsHost = obj.optString("host", ""),
                    tlsEnabled = tlsVal,
                    sni = obj.optString("sni", "")
                )
            }
            trimmed.startsWith("vless://", ignoreCase = true) || trimmed.startsWith("trojan://", ignoreCase = true) -> {
                val isVless = trimmed.startsWith("vless://", ignoreCase = true)
                // Everything from the first "#" onward, the link's display name, is dropped before
                // URI parsing.
                val uriText = trimmed.split("#")[0]
                val uri = URI(uriText)
                // The URI's userinfo holds the UUID for vless and the password for trojan.
                val uuid = uri.userInfo ?: ""
                var address = uri.host ?: ""
                // uri.port is -1 when the authority was not parsed as host:port; recover the
                // port (and the host, if blank) from the raw authority. Bracketed IPv6 is skipped.
                var port = uri.port
                if (port == -1) {
                    val authority = uri.authority ?: ""
                    // The last "@" is taken as the end of the userinfo, so an "@" inside it is not
                    // read as part of the host.
                    val hostPart = if (authority.contains("@")) authority.substringAfterLast("@") else authority
                    if (hostPart.contains(":") && !hostPart.startsWith("[")) {
                        // For example, the host part "h:8443" gives port 8443. A non-numeric tail
                        // leaves the port at -1, so the default is used further down.
                        val parsed = hostPart.substringAfterLast(":").substringBefore("/").substringBefore("?").toIntOrNull()
                        port = parsed ?: -1
                        if (address.isBlank()) address = hostPart.substringBeforeLast(":", hostPart)
                    }
                }
                val qMap = mutableMapOf<String, String>()
                uri.rawQuery?.split("&")?.forEach { pair ->
                    val kv = pair.split("=", limit = 2)
                    // Pairs without "=" are skipped; the split is at the first "=", so a value
                    // keeps its own "=". Keys are lowercased and a repeated key keeps its last value.
                    if (kv.size == 2) qMap[kv[0].lowercase()] = java.net.URLDecoder.decode(kv[1], "UTF-8")
                }
                // "type" wins over "network"; with neither present the transport is tcp.
                val type = qMap["type"] ?: qMap["network"] ?: "tcp"
                // Unknown transport names map to WS, not to TCP.
                val netVal = when (type.lowercase()) {
                    "tcp" -> V2RayNetwork.TCP
                    "ws" -> V2RayNetwork.WS
                    "grpc" -> V2RayNetwork.GRPC
                    "http" -> V2RayNetwork.HTTP
                    "quic" -> V2RayNetwork.QUIC
                    "xhttp" -> V2RayNetwork.XHTTP
                    else -> V2RayNetwork.WS
                }
                // `security=tls|xtls|reality` means this endpoint terminates TLS;
                // anything else (none/empty) is treated as plaintext transport. A trojan link
                // without `security` is treated as tls.
                val isSecure = when (qMap["security"]?.lowercase() ?: if (isVless) "" else "tls") {
                    "tls", "xtls", "reality" -> true
                    else -> false
                }
                // Because security decides the default, a trojan link with no security parameter
                // and no port gets 443.
                val defaultPort = if (isSecure) 443 else 80
                // A port of zero or below is replaced by the default. A missing path becomes "/",
                // and alterId is always 0 for these two protocols.
                V2RayParsedConfig(
                    subProtocol = if (isVless) V2RaySubProtocol.VLESS else V2RaySubProtocol.TROJAN,
                    address = address,
                    port = if (port > 0) port else defaultPort,
                    uuid = uuid,
                    alterId = 0,
                    network = netVal,
                    wsPath = qMap["path"] ?: "/",
                    wsHost = qMap["host"] ?: "",
                    tlsEnabled = isSecure,
                    sni = qMap["sni"] ?: ""
                )
            }
            trimmed.startsWith("wireguard://", ignoreCase = true) || trimmed.startsWith("wg://", ignoreCase = true) -> {
                val raw = if (trimmed.startsWith("wireguard://", ignoreCase = true)) trimmed.substring(12) else trimmed.substring(5)
                val safeRaw = "wg://" + raw.substringBefore("#")
                val uri = URI(safeRaw)
                // The private key is taken from the userinfo position of the link.
                val privateKey = uri.userInfo ?: ""
                val address = uri.host ?: ""
                // A port of -1 means the URI held no port, and 51820 is used instead.
                val port = if (uri.port != -1) uri.port else 51820
                val q = mutableMapOf<String, String>()
                uri.rawQuery?.split("&")?.forEach { param ->
                    val kv = param.split("=", limit = 2)
                    // As in the vless branch, keys are lowercased, values are URL-decoded, and a
                    // repeated key keeps its last value.
                    if (kv.size == 2) q[kv[0].lowercase()] = java.net.URLDecoder.decode(kv[1], "UTF-8")
                }
                // "publickey" is preferred over "pubkey", and "presharedkey" over "psk". A missing
                // or non-numeric mtu gives 1420. The transport fields get fixed values.
                V2RayParsedConfig(
                    subProtocol = V2RaySubProtocol.WIREGUARD,
                    address = address,
                    port = port,
                    uuid = "",
                    alterId = 0,
                    network = V2RayNetwork.WS,
                    wsPath = "/",
                    wsHost = "",
                    tlsEnabled = false,
                    sni = "",
                    wgPrivateKey = privateKey,
                    wgPublicKey = q["publickey"] ?: q["pubkey"] ?: "",
                    wgPresharedKey = q["presharedkey"] ?: q["psk"] ?: "",
                    wgMtu = q["mtu"]?.toIntOrNull() ?: 1420,
                    wgReserved = q["reserved"] ?: ""
                )
            }
            trimmed.startsWith("ss://", ignoreCase = true) -> {
                val raw = trimmed.substring(5).split("#")[0]
                var method: String; var pass: String; var address: String; var portStr: String
                // Two layouts are accepted: base64 of "method:password" followed by "@host:port",
                // or the whole "method:password@host:port" encoded in base64.
                if (raw.contains("@")) {
                    val parts = raw.split("@", limit = 2)
                    // The URL-safe characters '-' and '_' are mapped to '+' and '/' so that either
                    // base64 alphabet decodes.
                    val dec = String(Base64.decode(parts[0].replace('-', '+').replace('_', '/'), Base64.DEFAULT), Charsets.UTF_8)
                    // The split is at the first ":", so "aes-256-gcm:pa:ss" gives the method
                    // "aes-256-gcm" and the password "pa:ss".
                    method = dec.substringBefore(":"); pass = dec.substringAfter(":")
                    // The host is everything before the last ":", and the port is cut at any path
                    // or query. For example, "h:8388/?plugin=x" gives the address "h" and the port
                    // text "8388".
                    val hp = parts[1]; address = hp.substringBeforeLast(":", hp); portStr = hp.substringAfterLast(":").substringBefore("/").substringBefore("?")
                } else {
                    // This layout is decoded with the standard base64 alphabet only.
                    val dec = String(Base64.decode(raw, Base64.DEFAULT), Charsets.UTF_8)
                    // A decoded body without "@" leaves every field empty, which results in an
                    // empty address and port 443.
                    if (dec.contains("@")) {
                        val p2 = dec.split("@", limit = 2)
                        method = p2[0].substringBefore(":"); pass = p2[0].substringAfter(":")
                        val hp2 = p2[1]; address = hp2.substringBeforeLast(":", hp2); portStr = hp2.substringAfterLast(":").substringBefore("/").substringBefore("?")
                    } else { method = ""; pass = ""; address = ""; portStr = "" }
                }
                // The method is matched against the SsMethod labels ignoring case. An unknown or
                // empty method falls back to AES_256_GCM.
                val ssMethodLabel = SsMethod.entries.find { it.label.equals(method, true) } ?: SsMethod.AES_256_GCM
                // A missing or non-numeric port becomes 443.
                V2RayParsedConfig(
                    subProtocol = V2RaySubProtocol.SHADOWSOCKS,
                    address = address,
                    port = portStr.toIntOrNull() ?: 443,
                    uuid = "",
                    alterId = 0,
                    network = V2RayNetwork.TCP,
                    wsPath = "/",
                    wsHost = "",
                    tlsEnabled = false,
                    sni = "",
                    ssPassword = pass,
                    ssMethod = ssMethodLabel
                )
            }
            else -> null
        }
    } catch (e: Exception) {
        // A malformed link of a known scheme returns null, the same result as an unsupported
        // scheme.
        null
    }
}
