// Stand-in for the OpenVPN profile parser and converter (net.openvpn.ovpn3.core, not served): it
// reads the directives and inline blocks of a profile and writes them back, one per line, leaving
// out comments and blank lines.
package net.openvpn.ovpn3.core

import android.content.Context
import java.io.Reader

class ConfigParser {
    private val lines = mutableListOf<String>()

    fun parseConfig(reader: Reader) {
        lines.clear()
        reader.readLines().map { it.trim() }
            .filter { it.isNotEmpty() && !it.startsWith("#") && !it.startsWith(";") }
            .forEach { lines.add(it) }
    }

    fun convertProfile(): VpnProfile = VpnProfile(lines.joinToString("\n"))

    class VpnProfile(private val text: String) {
        fun getConfigFile(context: Context?, forExport: Boolean): String = text + "\n"
    }
}
