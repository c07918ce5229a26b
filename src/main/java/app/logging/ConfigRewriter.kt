package app.logging

import app.filter2.FilterAppItem
import xyz.belrovia.app.domain.model.Server

/**
 * Function whose behaviour is chosen by [kind]; kind 0 masks the host in transport,
 * DNS and proxy error messages, kind 1 rewrites OpenVPN config lines.
 */
class ConfigRewriter(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            val match = o as MatchResult
            val prefix = match.groupValues[1]
            val quote = match.groupValues[2]
            // Group 3 holds a bracketed host, group 4 a plain one
            val bracketed = match.groupValues[3].isNotEmpty()
            // Only one of groups 3 and 4 takes part in a match, so a bracketed host keeps its
            // brackets after masking.
            val host = match.groupValues[if (bracketed) 3 else 4]
            val port = match.groupValues[5]
            val maskedHost = AppLogTree.maskHost(host.trim())
            // Any port, whatever its length, becomes ":****". The captured quote is written on
            // both sides, which mirrors the \2 backreference in the pattern.
            prefix + quote + (if (bracketed) "[$maskedHost]" else maskedHost) +
                (if (port.isNotBlank()) ":****" else "") + quote
        }

        1 -> {
            // Points the 'remote' line at the local relay and forces TCP
            val line = o as String
            val trimmed = line.trim()
            when {
                // Only the trimmed line is tested, so indented directives match too. Unmatched
                // lines are returned exactly as given.
                trimmed.startsWith("remote ") -> {
                    "remote 127.0.0.1 8988"
                }

                // Every proto line is replaced, including one that is already tcp.
                trimmed.startsWith("proto ") -> "proto tcp"
                else -> line
            }
        }

        2 -> -(o as Int) / 3
        3 -> (o as Int) / 2
        4 -> {
            val server = o as Server
            // A zero or negative latency is treated as unknown and becomes 9999.
            if (server.latency > 0L) server.latency else 9999L
        }

        else -> (o as FilterAppItem).isSelected
    }
}
