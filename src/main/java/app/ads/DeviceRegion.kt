/*
 * Provides device lookups that catch their own exceptions. getCountryCode prefers the SIM country,
 * then the network country, then the first configured locale, uppercased, with "XX" when none is
 * known. getVpnAddress scans network interfaces for a tunnel address and returns null when none is
 * found.
 */
package app.ads

import android.content.Context
import android.telephony.TelephonyManager
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale

internal object DeviceRegion {
    fun getCountryCode(context: Context): String {
        return try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            val simIso = tm?.simCountryIso?.takeIf { it.isNotBlank() }
            val netIso = tm?.networkCountryIso?.takeIf { it.isNotBlank() }
            val localeCountry = context.resources.configuration.locales[0]?.country?.takeIf { it.isNotBlank() }
            (simIso ?: netIso ?: localeCountry ?: "XX").uppercase()
        } catch (e: Exception) {
            // Any lookup failure falls back to the default locale's country, or "XX" if that is
            // blank.
            Locale.getDefault().country.takeIf { it.isNotBlank() }?.uppercase() ?: "XX"
        }
    }

    @JvmStatic fun getVpnAddress(): String? {
        return try {
            val interfaces = NetworkInterface.getNetworkInterfaces() ?: return null
            for (nif in Collections.list(interfaces)) {
                val name = nif.name.orEmpty()
                // Only interfaces named tun* or ppp* are checked. The first non-loopback IPv4
                // address on one of them is returned, and IPv6 addresses are skipped.
                if (!name.startsWith("tun") && !name.startsWith("ppp")) continue
                val addrs = nif.inetAddresses
                for (addr in Collections.list(addrs)) {
                    if (!addr.isLoopbackAddress && addr is Inet4Address) {
                        return addr.hostAddress
                    }
                }
            }
            null
        } catch (e: Exception) {
            null
        }
    }
}
