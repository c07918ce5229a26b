/*
 * Parses server host strings and picks one host from them. parseHostAndPort splits a host from an
 * optional port. normalizeHost strips [random=...] tags, picks one entry from a ";" list, and also
 * picks from a ":" list unless it looks like an IPv6 address or a host:port pair.
 */
package app.ads

import app.logging.ServerIpMaskFunction

internal object HostParser {

    private val randomTagPattern = Regex("\\[random=([^\\]]+)\\]", RegexOption.IGNORE_CASE)

    /**
     * "[::1]:443" gives ("[::1]", 443). "example.com:99999" keeps the whole string as the host
     * with defaultPort, and so does unbracketed text with more than one colon, such as "fe80::1".
     */
    fun parseHostAndPort(rawHost: String, defaultPort: Int?): Pair<String, Int?> {
        var host: String
        var port: Int?
        val trimmed = rawHost.trim()
        if (trimmed.startsWith("[") && trimmed.contains("]:")) {
            val endIndex = trimmed.indexOf("]:")
            host = trimmed.substring(0, endIndex + 1)
            val portStr = trimmed.substring(endIndex + 2)
            // An invalid port after the brackets keeps the bracketed host but uses defaultPort.
            port = portStr.toIntOrNull()?.takeIf { it in 1..65535 } ?: defaultPort
        } else if (!trimmed.startsWith("[") && trimmed.contains(":")) {
            val parts = trimmed.split(":")
            if (parts.size == 2) {
                val p = parts[1].toIntOrNull()
                if (p != null && p in 1..65535) {
                    host = parts[0]
                    port = p
                } else {
                    host = trimmed
                    port = defaultPort
                }
            } else {
                host = trimmed
                port = defaultPort
            }
        } else {
            host = trimmed
            port = defaultPort
        }
        return Pair(host, port)
    }

    // Picks one host at random from ";" or ":" separated lists
    fun normalizeHost(host: String?): String? {
        if (host.isNullOrBlank()) return host
        var cleaned = stripRandomTag(host)?.trim()
        if (cleaned != null && cleaned.contains(";")) {
            val choices = cleaned.split(";").map { it.trim() }.filter { it.isNotEmpty() }
            if (choices.size > 1) {
                // Each non-empty, trimmed entry has an equal chance of being chosen.
                cleaned = choices.random()
            }
        }
        if (cleaned != null && cleaned.contains(":")) {
            cleaned = cleaned.trim()
            // Bracketed IPv6 text skips the colon handling and is returned as it stands.
            val isBracketed = cleaned.startsWith("[") && cleaned.contains("]")
            if (!isBracketed) {
                val parts = cleaned.split(":").map { it.trim() }.filter { it.isNotEmpty() }
                if (parts.size > 1) {
                    // Parts that are all short hex groups form an unbracketed IPv6 address
                    val looksLikeHosts = parts.any { it.contains(".") || it.length > 4 || it.any { c -> c !in '0'..'9' && c !in 'a'..'f' && c !in 'A'..'F' } }
                    // A two-part value with a valid port, such as "host:8080", is kept whole as a
                    // host:port pair.
                    cleaned = if (parts.size == 2) {
                        val p = parts[1].toIntOrNull()
                        if (p != null && p in 1..65535) {
                            cleaned
                        } else {
                            if (looksLikeHosts) parts.random() else cleaned
                        }
                    } else {
                        if (looksLikeHosts) parts.random() else cleaned
                    }
                }
            }
        }
        return cleaned
    }

    fun stripRandomTag(host: String?): String? {
        if (host.isNullOrBlank()) return host
        if (!randomTagPattern.containsMatchIn(host)) return host
        // Each tag match is replaced by the string that ServerIpMaskFunction(7) returns for it.
        return randomTagPattern.replace(host) { ServerIpMaskFunction(7)(it) as String }
    }
}
