/*
 * Holds the outcome of one IP lookup: address, location, provider, network and VPN fields, plus
 * isSuccess and errorMessage. Every field has a default, so IpInfoResult() is an empty result with
 * isSuccess false.
 */
package app.checker

data class IpInfoResult(
    val ip: String = "",
    val isIpv6: Boolean = false,
    val country: String = "",
    val countryCode: String = "",
    val countryFlag: String = "",
    val region: String = "",
    val city: String = "",
    val isp: String = "",
    val org: String = "",
    val asn: String = "",
    val timezone: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val localIp: String? = null,
    val vpnIp: String? = null,
    val isVpn: Boolean = false,
    val networkType: String = "",
    val isSuccess: Boolean = false,
    val errorMessage: String? = null
)
