/*
 * Turns a JSON array of tunnel profile objects into TweakProfile values. It fills defaults for
 * missing or blank fields and turns blank optional strings and non-positive numbers into null. The
 * two top-level vars form a single-entry cache shared by every caller. parseTweakProfiles compares
 * the hash of the array text with lastProfilesHash and returns cachedProfiles on a match;
 * otherwise it parses afresh and replaces both.
 */
package app.callback

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import xyz.belrovia.app.domain.model.TweakProfile
import xyz.belrovia.app.util.ISVCrypto

/**
 * Holds the list last returned; callers receive this same mutable ArrayList, so changing it
 * changes what later cache hits return.
 */
public var cachedProfiles: ArrayList<TweakProfile>? = null

/**
 * Starts at 0, but a hit also needs cachedProfiles to be non-null, so the first call always
 * parses.
 */
public var lastProfilesHash: Int = 0

/**
 * Parses tweak profiles from a JSON array, reusing the last result while the array text is unchanged.
 */
@Throws(JSONException::class)
public fun parseTweakProfiles(arr: JSONArray): List<TweakProfile> {
    // The cache is keyed on the hash of the array's text. An unchanged array returns the very same
    // list instance as before.
    val curHash = arr.toString().hashCode()
    if (curHash == lastProfilesHash && cachedProfiles != null) {
        return cachedProfiles!!
    }

    val profiles = ArrayList<TweakProfile>()
    // An empty array yields an empty list, which is still cached.
    for (i in 0 until arr.length()) {
        // getJSONObject throws JSONException when an element is not an object, which aborts the
        // whole parse.
        val o = arr.getJSONObject(i) as JSONObject

        // A missing id defaults to the 1-based position in the array.
        val id = o.optLong("id", (i + 1).toLong())
        // Unlike carrier, a name that is present but blank is kept as it is.
        val name = o.optString("name", "Tweak")

        // A blank carrier, or "global" or "all" in any case, is stored as "Global".
        var carrier = o.optString("carrier", "Global")

        // Example: "" becomes "Global" here, while " ALL " is not trimmed, matches neither word
        // and stays as written.
        if (!carrier.isBlank()) {} else { carrier = "Global" }
        if (carrier.equals("global", ignoreCase = true) || carrier.equals("all", ignoreCase = true)) {
            carrier = "Global"
        }

        // The country code is uppercased only when the profile is built, so "us" is stored as
        // "US".
        var countryCode = o.optString("countryCode", "GLOBAL")

        if (!countryCode.isBlank()) {} else { countryCode = "GLOBAL" }
        // A missing description falls back to the name.
        val display = o.optString("description", o.optString("name", ""))
        // The protocol string is taken as given, with no blank check or case change.
        val protocol = o.optString("protocol", "V2RAY")

        // "proto" falls back to "ovpnProto", then to "tcp".
        var proto = o.optString("proto", o.optString("ovpnProto", "tcp"))

        if (!proto.isBlank()) {} else { proto = "tcp" }
        val tunnelMode = o.optString("tunnelMode", "DIRECT")
        // Only a positive port is kept. Zero, a negative value or a missing key gives null.
        val port = if (o.has("port") && o.optInt("port") > 0) o.optInt("port") else null

        // Tries "v2raySubProtocol", then "subProtocol", then "VMESS"; a value that is present but
        // blank also ends as "VMESS".
        var subProto = o.optString("v2raySubProtocol", o.optString("subProtocol", "VMESS"))

        if (!subProto.isBlank()) {} else { subProto = "VMESS" }
        // Uses the same two-key fallback as the sub-protocol, ending in "WS".
        var network = o.optString("v2rayNetwork", o.optString("network", "WS"))

        if (!network.isBlank()) {} else { network = "WS" }
        var hostType = o.optString("v2rayHostType", "NORMAL")

        if (!hostType.isBlank()) {} else { hostType = "NORMAL" }

        // The address may come from either key, and whichever is found is passed to decrypt.
        var address = o.optString("v2rayAddress", o.optString("address", ""))
        // The address is decrypted before the blank check, so only a blank decrypted value becomes
        // null.
        address = ISVCrypto.decrypt(address)
        val v2rayAddress = if (address.isBlank()) null else address

        var serverHostType = o.optString("serverHostType", "IP")

        if (!serverHostType.isBlank()) {} else { serverHostType = "IP" }

        // security keeps any value that is present, blank included; only a missing key gives
        // "auto".
        val security = o.optString("security", "auto")
        val allowInsecure = o.optBoolean("allowInsecure", false)
        // "useSsl" falls back to "isTls".
        val useSsl = o.optBoolean("useSsl", o.optBoolean("isTls", false))
        val mux = o.optBoolean("enableMux", false)

        // The mux defaults of 8 and 16 apply only when the key is missing; zero or negative values
        // pass through unchanged, unlike the port fields.
        val muxConn = o.optInt("muxConcurrency", 8)
        val muxXudp = o.optInt("muxXudpConcurrency", 16)
        val quic = o.optInt("handleQuic", 0)
        val cert = o.optInt("certIndex", 0)
        val torrent = o.optBoolean("isTorrent", false)

        val payload = o.optString("payload", "").let {
            if (it.isBlank()) null else it
        }

        // optString without a default returns an empty string for a missing key, which becomes
        // null here.
        val sslPayload = o.optString("sslPayload").let {
            if (it.isBlank()) null else it
        }

        val sni = o.optString("sni").let {
            if (it.isBlank()) null else it
        }

        val wsHost = o.optString("wsHost").let {
            if (it.isBlank()) null else it
        }

        val wsPath = o.optString("wsPath").let {
            if (it.isBlank()) null else it
        }

        val uuid = o.optString("uuid").let {
            if (it.isBlank()) null else it
        }

        val proxyHost = o.optString("proxyHost").let {
            if (it.isBlank()) null else it
        }

        // Follows the same rule as port: "proxyPort": 0 or "abc" gives null, and "proxyPort": 8080
        // gives 8080.
        val proxyPort = if (o.has("proxyPort") && o.optInt("proxyPort") > 0) o.optInt("proxyPort") else null

        val dnsttNs = o.optString("dnsttNameserver").let {
            if (it.isBlank()) null else it
        }

        val dnsttDomain = o.optString("dnsttDomain").let {
            if (it.isBlank()) null else it
        }

        val dnsttKey = o.optString("dnsttPublicKey").let {
            if (it.isBlank()) null else it
        }

        val customDns = o.optString("customDns").let {
            if (it.isBlank()) null else it
        }

        // The bandwidth fields follow the port rule, so 0 is stored as null, the same as a missing
        // key.
        val upMbps = if (o.has("upMbps") && o.optInt("upMbps") > 0) o.optInt("upMbps") else null
        val downMbps = if (o.has("downMbps") && o.optInt("downMbps") > 0) o.optInt("downMbps") else null

        val portRange = o.optString("portRange").let {
            if (it.isBlank()) null else it
        }

        val hyConf = o.optString("hysteriaConf").let {
            if (it.isBlank()) null else it
        }

        val ssmethod = o.optString("ssMethod").let {
            if (it.isBlank()) null else it
        }

        val sspass = o.optString("ssPassword").let {
            if (it.isBlank()) null else it
        }

        val obfsParam = o.optString("obfsParam").let {
            if (it.isBlank()) null else it
        }

        val obfs = o.optString("obfs").let {
            if (it.isBlank()) null else it
        }

        val wgPriv = o.optString("wgPrivateKey").let {
            if (it.isBlank()) null else it
        }

        val wgPub = o.optString("wgPublicKey").let {
            if (it.isBlank()) null else it
        }

        val wgPsk = o.optString("wgPresharedKey").let {
            if (it.isBlank()) null else it
        }

        // wgMtu also follows the port rule: 1280 is kept, and 0 or -1 becomes null.
        val wgMtu = if (o.has("wgMtu") && o.optInt("wgMtu") > 0) o.optInt("wgMtu") else null

        val wgReserved = o.optString("wgReserved").let {
            if (it.isBlank()) null else it
        }

        // Each profile is built from the values above; obfsPlugin is read inline with the same
        // blank-to-null rule.
        profiles.add(
            TweakProfile(
                id = id,
                name = name,
                protocol = protocol,
                proto = proto,
                countryCode = countryCode.uppercase(),
                description = display,
                carrier = carrier,
                tunnelMode = tunnelMode,
                port = port,
                payload = payload,
                sslPayload = sslPayload,
                proxyHost = proxyHost,
                proxyPort = proxyPort,
                sni = sni,
                wsPath = wsPath,
                portRange = portRange,
                wsHost = wsHost,
                useSsl = useSsl,
                security = security,
                subProtocol = subProto,
                network = network,
                uuid = uuid,
                upMbps = upMbps,
                downMbps = downMbps,
                obfs = obfs,
                insecure = allowInsecure,
                dnsttNameserver = dnsttNs,
                dnsttDomain = dnsttDomain,
                dnsttPublicKey = dnsttKey,
                customDns = customDns,
                v2rayHostType = hostType,
                v2rayAddress = v2rayAddress,
                serverHostType = serverHostType,
                isTorrent = torrent,
                enableMux = mux,
                muxConcurrency = muxConn,
                muxXudpConcurrency = muxXudp,
                handleQuic = quic,
                certIndex = cert,
                hysteriaConf = hyConf,
                ssPassword = sspass,
                ssMethod = ssmethod,
                obfsPlugin = o.optString("obfsPlugin").let { if (it.isBlank()) null else it },
                obfsParam = obfsParam,
                wgPrivateKey = wgPriv,
                wgPublicKey = wgPub,
                wgPresharedKey = wgPsk,
                wgMtu = wgMtu,
                wgReserved = wgReserved
            )
        )
    }

    // The cache is updated only after every element has parsed. A JSONException leaves the
    // previous cache in place.
    lastProfilesHash = curHash
    // Both cache vars are set together, so a later call with the same array text returns this
    // list.
    cachedProfiles = profiles
    return profiles
}
