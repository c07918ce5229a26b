/*
 * Builds an IpInfoResult for a given host, or without any address in the lookup path when the host
 * is null or blank. It combines a remote geolocation lookup with facts read from the device. run
 * queries a primary JSON service and, only if that gives nothing, a second one, mapping either
 * answer into the same shape. It then adds a local IPv4 address, the VPN status and the active
 * transport. Each step catches its own exceptions, so run returns a result instead of throwing,
 * with isSuccess false when both lookups fail.
 */
package app.checker

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.ads.DeviceRegion
import app.network.ServiceUrl
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale
import okhttp3.Request
import org.json.JSONObject

class CheckIpCoroutine(
    private val host: String?,
    private val context: Context
) {
    /**
     * Blocks the calling thread, since OkHttp's execute is synchronous; on the Android main thread
     * the network calls are rejected, and the result becomes the failure branch.
     */
    fun run(): IpInfoResult {
        val q = if (host != null) host.trim() else ""
        val isBlank = q.isBlank()
        val apiUrl = if (!isBlank) {
            "https://ipwho.is/$q"
        } else {
            "https://ipwho.is/"
        }

        var bestResult: IpInfoResult? = null

        // Primary lookup: ipwho.is
        try {
            val req = Request.Builder()
                .url(ServiceUrl.of(apiUrl))
                .header("User-Agent", "Mozilla/5.0")
                .build()
            // Any failure in the request, or in parsing an empty or non-JSON body (JSONObject
            // throws), lands in the catch and leaves bestResult null, which triggers the fallback.
            val resp = NetUtils.httpClient().newCall(req).execute()
            val bodyStr = resp.body?.string() ?: ""
            val json = JSONObject(bodyStr)

            // A body with no success field counts as a success; only an explicit false skips the
            // mapping.
            val success = json.optBoolean("success", true)
            if (success) {
                val ip = json.optString("ip")
                val type = json.optString("type", "")
                // Case-insensitive, so "ipv6" also matches; a missing type gives false.
                val isIpv6 = type.contains("IPv6", true)

                val country = json.optString("country", "Unknown")
                val code = json.optString("country_code", "")
                val flag = json.optJSONObject("flag")?.optString("emoji", "") ?: ""

                val region = json.optString("region", "")
                val city = json.optString("city", "")

                val conn = json.optJSONObject("connection")
                // When the connection object exists, optString returns an empty string rather than
                // null for a missing key, so the top-level isp and org are read only when
                // connection is absent altogether.
                val isp = conn?.optString("isp") ?: json.optString("isp", "")
                val org = conn?.optString("org") ?: json.optString("org", "")
                val asnNum = conn?.optString("asn") ?: ""
                // For example, asn 64500 becomes "AS64500".
                val asn = if (!asnNum.isBlank()) "AS$asnNum" else ""

                val tz = json.optJSONObject("timezone")
                val timezone = tz?.optString("id") ?: ""

                // Missing coordinates become 0.0, which can't be told apart from a real position
                // at 0,0.
                val lat = json.optDouble("latitude", 0.0)
                val lon = json.optDouble("longitude", 0.0)

                bestResult = IpInfoResult(
                    ip = ip,
                    isIpv6 = isIpv6,
                    country = country,
                    countryCode = code,
                    countryFlag = flag,
                    region = region,
                    city = city,
                    isp = isp,
                    org = org,
                    asn = asn,
                    timezone = timezone,
                    latitude = lat,
                    longitude = lon,
                    isSuccess = true
                )
            }
        } catch (e1: Exception) {
            // Ignore and proceed to fallback
        }

        // Fallback lookup: ip-api.com
        if (bestResult == null) {
            try {
                val fallBackUrl = if (!isBlank) {
                    "http://ip-api.com/json/$q"
                } else {
                    "http://ip-api.com/json/"
                }
                val req = Request.Builder()
                    .url(ServiceUrl.of(fallBackUrl))
                    .build()
                val resp = NetUtils.httpClient().newCall(req).execute()
                val bodyStr = resp.body?.string() ?: ""
                val json = JSONObject(bodyStr)

                val status = json.optString("status")
                // Only an exact "success" status is mapped; anything else leaves bestResult null,
                // and the failure result is built.
                if (status == "success") {
                    val ip = json.optString("query")
                    val country = json.optString("country")
                    val code = json.optString("countryCode")

                    // isIpv6 and countryFlag are not read here, so they keep IpInfoResult's
                    // defaults; the "as" field is stored as given, without the AS prefix added on
                    // the primary path.
                    bestResult = IpInfoResult(
                        ip = ip,
                        country = country,
                        countryCode = code,
                        region = json.optString("regionName"),
                        city = json.optString("city"),
                        isp = json.optString("isp"),
                        org = json.optString("org"),
                        asn = json.optString("as"),
                        timezone = json.optString("timezone"),
                        latitude = json.optDouble("lat", 0.0),
                        longitude = json.optDouble("lon", 0.0),
                        isSuccess = true
                    )
                }
            } catch (e2: Exception) {
                // Ignore
            }
        }

        // Resolve Local Network information
        var localIp: String? = null
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            if (interfaces != null) {
                // Only interfaces whose names start with wlan, rmnet or eth are scanned, in
                // enumeration order, and the first non-loopback IPv4 address wins; the break and
                // the check below stop both loops.
                for (intf in Collections.list(interfaces)) {
                    val name = intf.name.lowercase(Locale.ROOT)
                    if (name.startsWith("wlan") || name.startsWith("rmnet") || name.startsWith("eth")) {
                        for (addr in Collections.list(intf.inetAddresses)) {
                            if (!addr.isLoopbackAddress && addr is Inet4Address) {
                                localIp = addr.hostAddress
                                break
                            }
                        }
                    }
                    if (localIp != null) break
                }
            }
        } catch (e: Exception) {
            // Ignore
        }

        // Resolve VPN status
        val vpnAddress = DeviceRegion.getVpnAddress()
        // A non-null address from DeviceRegion settles VPN status at once. Otherwise the active
        // network's VPN transport decides; no active network, no capabilities or an exception
        // gives false.
        val isVpn = if (vpnAddress != null) {
            true
        } else {
            try {
                val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = connMgr.activeNetwork
                val caps = if (activeNetwork != null) connMgr.getNetworkCapabilities(activeNetwork) else null
                caps?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
            } catch (e: Exception) {
                false
            }
        }

        // Resolve Network Type
        val networkType = try {
            val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetwork = connMgr.activeNetwork
            val caps = if (activeNetwork != null) connMgr.getNetworkCapabilities(activeNetwork) else null
            if (caps != null) {
                // VPN is tested first, so a VPN over Wi-Fi reports "VPN Active"; none of the four
                // transports gives "Active", no capabilities "Disconnected", and an exception
                // "Unknown".
                when {
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "VPN Active"
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "Wi-Fi"
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "Cellular / Mobile"
                    caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "Ethernet"
                    else -> "Active"
                }
            } else {
                "Disconnected"
            }
        } catch (e: Exception) {
            "Unknown"
        }

        // copy keeps every lookup field and adds the device facts; on failure those facts are
        // still filled in beside the message.
        return if (bestResult != null) {
            bestResult.copy(
                localIp = localIp,
                vpnIp = vpnAddress,
                isVpn = isVpn,
                networkType = networkType
            )
        } else {
            IpInfoResult(
                localIp = localIp,
                vpnIp = vpnAddress,
                isVpn = isVpn,
                networkType = networkType,
                isSuccess = false,
                errorMessage = "Failed to query IP information. Please verify your internet connection."
            )
        }
    }
}
