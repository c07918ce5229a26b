/*
 * Collects app log lines into an observable in-memory list, capped at 300 entries, for an
 * on-screen console. Timber messages enter through log, which drops blank and noisy lines, assigns
 * a LogCategory by tag and message prefix, and discards anything uncategorized. Direct calls to
 * log(category, …) and e skip that filtering. Both paths end in addEntry, which, while enabled is
 * true, runs a fixed sequence of regex replacements that mask hosts, ports, addresses, UUIDs,
 * credentials and payloads before appending. The list is replaced under a lock on every change,
 * and it starts, and restarts on clear, with three device header entries.
 */
package app.logging

import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * As a Timber Tree it receives messages once planted with Timber, and as an object its buffer is
 * shared by the whole process.
 */
object AppLogTree : timber.log.Timber.Tree() {

    val instance: AppLogTree get() = this

    /**
     * Each update assigns a fresh list instead of mutating the current one, so collectors of logs
     * get a new value and lists they already hold do not change.
     */
    private val logBuffer = MutableStateFlow<List<LogEntry>>(emptyList())
    val logs: StateFlow<List<LogEntry>> = logBuffer.asStateFlow()

    // When false, entries are stored without masking
    @Volatile
    var enabled: Boolean = true

    /**
     * Runs on first access to the object, so the first read of logs already holds the three header
     * entries.
     */
    init {
        logDeviceInfo()
    }

    fun maskHost(host: String): String {
        if (host.equals("127.0.0.1", ignoreCase = true) || host.equals("localhost", ignoreCase = true)) return host
        val ipRegex = Regex("""^(\d{1,3}\.\d{1,3}\.)\d{1,3}\.\d{1,3}$""")
        if (ipRegex.matches(host)) {
            return ipRegex.replace(host, "$1*****")
        }
        // For dotted names, each non-empty label becomes xxx and empty labels stay empty, so
        // mail.example.com gives xxx.xxx.xxx and a trailing dot survives.
        return if (host.contains(".")) {
            host.split(".").joinToString(".") { part ->
                when {
                    part.any { it.isLetter() } -> "xxx"
                    part.isEmpty()             -> part
                    else                       -> "xxx"
                }
            }
        } else {
            // A single label longer than three characters keeps its first and last character, e.g.
            // router gives r***r, while abc gives ***.
            if (host.length > 3) "${host.take(1)}***${host.takeLast(1)}" else "***"
        }
    }

    private fun logDeviceInfo() {
        // Falls back to a fixed ABI name when no non-blank entry exists.
        val abi = android.os.Build.SUPPORTED_ABIS.firstOrNull { it.isNotBlank() } ?: "armeabi-v7a"
        val deviceInfo = "${android.os.Build.BRAND} ${android.os.Build.MODEL} (${android.os.Build.PRODUCT}) ${android.os.Build.MANUFACTURER}, Android API ${android.os.Build.VERSION.SDK_INT} ($abi)"

        var localIp = "Unavailable"
        try {
            // If getNetworkInterfaces returns null, nothing runs and localIp stays Unavailable.
            java.net.NetworkInterface.getNetworkInterfaces()?.let { interfaces ->
                var foundIp: String? = null
                for (nif in java.util.Collections.list(interfaces)) {
                    try {
                        // An exception from isUp or isLoopback is swallowed and the interface is
                        // still examined.
                        if (!nif.isUp || nif.isLoopback) continue
                    } catch (e: Exception) { /* ignore */ }

                    val name = nif.getName().lowercase()
                    // Interfaces whose name starts with one of these prefixes are preferred: the
                    // first usable IPv4 address on one ends the whole search at once via
                    // return@let.
                    if (name.startsWith("wlan") || name.startsWith("rmnet") || name.startsWith("eth") || name.startsWith("ccmni") || name.startsWith("pdp") || name.startsWith("ap") || name.startsWith("rndis")) {
                        for (addr in java.util.Collections.list(nif.getInetAddresses())) {
                            if (!addr.isLoopbackAddress && addr is java.net.Inet4Address) {
                                val host = addr.hostAddress
                                if (!host.isNullOrBlank() && host != "127.0.0.1") {
                                    localIp = host
                                    return@let // preferred interface found
                                }
                            }
                        }
                    }
                    // Otherwise the first usable IPv4 address seen on any examined interface is
                    // kept as a fallback; a later interface can replace it only through the
                    // preferred branch.
                    if (foundIp == null) {
                        for (addr in java.util.Collections.list(nif.getInetAddresses())) {
                            if (!addr.isLoopbackAddress && addr is java.net.Inet4Address) {
                                val host = addr.hostAddress
                                if (!host.isNullOrBlank() && host != "127.0.0.1") {
                                    foundIp = host
                                    break
                                }
                            }
                        }
                    }
                }
                // The fallback is used only when no preferred interface produced an address.
                if (localIp == "Unavailable" && foundIp != null) {
                    localIp = foundIp
                }
            }
        } catch (e: Exception) {
            // leave as Unavailable
        }

        val localIpMsg = "Local IP: $localIp"

        // Replaces the whole buffer rather than prepending, which is how clear discards earlier
        // entries. Sharing the lock with addEntry means a concurrent append lands either before
        // the reset and is discarded, or after it on top of the header.
        synchronized(this) {
            val entries = java.util.ArrayList<LogEntry>()
            entries.add(LogEntry(LogCategory.APP, deviceInfo, Log.INFO))
            entries.add(LogEntry(LogCategory.APP, "App version: Brightline 1.5.3 (Build 1)", Log.INFO))
            entries.add(LogEntry(LogCategory.APP, localIpMsg, Log.INFO))
            logBuffer.value = entries
        }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        val trimmedMessage = message.trim()
        // Whitespace-only messages are dropped before any other work.
        if (trimmedMessage.isEmpty()) return

        // Skip messages from known noisy sources
        val lowerMessage = trimmedMessage.lowercase()
        val lowerTag = tag?.lowercase() ?: ""

        // Matching is by substring on the lowercased message (and the tag for one term), so any
        // message merely containing a listed phrase is discarded, whatever category it would get.
        if (lowerMessage.contains("admob") || lowerTag.contains("admob") ||
            lowerMessage.contains("mobileads") || lowerMessage.contains("cloudconfigsyncworker") ||
            lowerMessage.contains("version check") || lowerMessage.contains("cache bundle") ||
            lowerMessage.contains("isvapplication") || lowerMessage.contains("settings.json") ||
            lowerMessage.contains("tweaks.json") || lowerMessage.contains("servers.json") ||
            lowerMessage.contains("room db") || lowerMessage.contains("deviceregister") ||
            lowerMessage.contains("syncdevicecredit") || lowerMessage.contains("refreshdevicecredit") ||
            lowerMessage.contains("reward credit") || lowerMessage.contains("fdsan") ||
            lowerMessage.contains("v2raycontroller") || lowerMessage.contains("eddsa") ||
            lowerMessage.contains("notification channel") || lowerMessage.contains("leaderboard") ||
            lowerMessage.contains("nickname") || lowerMessage.contains("openvpn builder:") ||
            lowerMessage.contains("socket_protect") || lowerMessage.contains("gamingfilter:") ||
            lowerMessage.contains("appfilter:") || lowerMessage.contains("torrentfilter:") ||
            lowerMessage.contains("ontunnellost called while") || lowerMessage.contains("global state monitor:") ||
            lowerMessage.contains("reconnection cancelled") || lowerMessage.contains("reachability watchdog") || lowerMessage.contains("server delay measured")
        ) {
            return
        }

        // Categorize by tag and message; anything unmatched is dropped
        val category = when {
            // Branches are tried in order and the first match wins: a tag containing Proxy sends
            // even an OpenVPN-prefixed message to PROXY, and a message starting with Proxy Error:
            // reaches CORE only when the tag lacks Proxy.
            tag?.contains("OvpnRelay", ignoreCase = true) == true || tag?.contains("Proxy", ignoreCase = true) == true ||
            trimmedMessage.startsWith("TO PROXY:", ignoreCase = true) || trimmedMessage.startsWith("CONNECT ", ignoreCase = true) ||
            trimmedMessage.startsWith("ProxyRelay:", ignoreCase = true) ||
            trimmedMessage.startsWith("WebSocket Handshake:", ignoreCase = true) || trimmedMessage.startsWith("WS:", ignoreCase = true) || trimmedMessage.startsWith("SSL:", ignoreCase = true) -> LogCategory.PROXY

            tag?.contains("OpenVPN", ignoreCase = true) == true || trimmedMessage.startsWith("OpenVPN", ignoreCase = true) ||
            trimmedMessage.startsWith("Transport Error:", ignoreCase = true) || trimmedMessage.startsWith("Transport error", ignoreCase = true) ||
            trimmedMessage.startsWith("DNS resolve error", ignoreCase = true) || trimmedMessage.startsWith("Proxy Error:", ignoreCase = true) ||
            trimmedMessage.startsWith("Proxy error", ignoreCase = true) -> LogCategory.CORE

            tag?.contains("Ssh", ignoreCase = true) == true || trimmedMessage.startsWith("SSH", ignoreCase = true) -> LogCategory.CORE

            tag?.contains("libisvhys", ignoreCase = true) == true || trimmedMessage.contains("Hysteria", ignoreCase = true) ||
            trimmedMessage.contains("libisvhys", ignoreCase = true) -> LogCategory.CORE

            tag?.contains("libdnstt", ignoreCase = true) == true || trimmedMessage.contains("libdnstt", ignoreCase = true) || trimmedMessage.contains("pdnsd", ignoreCase = true) -> LogCategory.DNS

            // Connected is matched anywhere in the text, ignoring case, which makes this branch
            // broad.
            trimmedMessage.startsWith("Connecting to", ignoreCase = true) || trimmedMessage.startsWith("Message:", ignoreCase = true) ||
            trimmedMessage.startsWith("Disconnecting", ignoreCase = true) || trimmedMessage.contains("Connected", ignoreCase = true) ||
            trimmedMessage.contains("Disconnected", ignoreCase = true) || trimmedMessage.startsWith("VPN:", ignoreCase = true) -> LogCategory.APP

            else -> return // drop everything else
        }

        // Categorized messages still go through masking in addEntry.
        addEntry(category, trimmedMessage, priority)
    }

    /** Clearing the console starts the buffer again from the device header. */
    fun clear() = logDeviceInfo()

    /**
     * Bypasses the noise filter and categorization but not the masking in addEntry.
     */
    fun log(category: LogCategory, message: String, priority: Int = Log.INFO) = addEntry(category, message, priority)

    fun e(category: LogCategory, message: String) = addEntry(category, message, Log.ERROR)

    // Adds an entry to the buffer, masking sensitive data first when enabled
    @Suppress("UNCHECKED_CAST")
    fun addEntry(category: LogCategory, message: String, priority: Int) {
        // Stays equal to message when masking is off, when the message is blank, or when it starts
        // with Local IP: (case-sensitive), so a local address line passed here is stored in full.
        var sanitizedMessage = message

        // Replacements run in a fixed order and each sees the previous output. The unchecked casts
        // rely on every kind 0 function returning a CharSequence for a MatchResult; otherwise
        // replace fails with ClassCastException.
        if (enabled) {
            // For example, Transport error on 'example.com:443' becomes Transport error on
            // 'xxx.xxx:****', (example.com:443) becomes (xxx.xxx:****), and [example.com]:443
            // becomes [xxx.xxx]:****.
            if (sanitizedMessage.isNotBlank() && !sanitizedMessage.startsWith("Local IP:", ignoreCase = false)) {
                // CONNECT request targets
                sanitizedMessage = Regex("""(?i)(TO PROXY:[ \t]*CONNECT[ \t]+|CONNECT[ \t]+)(?:\[([^\]\s:]+)\]|([^:\s]+))(?::(\d+))?([ \t]+HTTP/[0-9.]+)?""")
                    .replace(sanitizedMessage, ConfigLambda(0) as (MatchResult) -> CharSequence)

                // Hosts in transport, DNS and proxy error messages, optionally quoted
                sanitizedMessage = Regex("""(?i)((?:(?:Transport|Proxy)[ \t]+Error:[ \t]*(?:[a-zA-Z0-9_-]+[ \t]+)*|(?:Transport|DNS resolve|DNS resolution|Proxy|TCP connect|UDP connect|Connect|Resolve)[ \t]+)error on[ \t]*)(['\"]?)(?:\[([^\]\s'\":]+)\]|([^'\"\s:]+))(?::(\d+))?\2""")
                    .replace(sanitizedMessage, ConfigRewriter(0) as (MatchResult) -> CharSequence)

                // (host:port)
                sanitizedMessage = Regex("""\(([^:\s]+):(\d+)\)""")
                    .replace(sanitizedMessage, ValueMapper(0) as (MatchResult) -> CharSequence)

                // [host]:port
                sanitizedMessage = Regex("""\[([^\]\s]+)\]:(\d+)""")
                    .replace(sanitizedMessage, LoadMapper(0) as (MatchResult) -> CharSequence)

                // [host:port]
                sanitizedMessage = Regex("""\[([^\]\s:]+):(\d+)\]""")
                    .replace(sanitizedMessage, ServerDetailFunction(0) as (MatchResult) -> CharSequence)

                // Host, SNI, Contacting/Connecting to and forwarding headers
                sanitizedMessage = Regex("""(?i)(Host:\s*|SNI:\s*|SNI hostname:\s*|Contacting\s*|Connecting to\s*|X-Online-Host:\s*|X-Forward-Host:\s*)([a-zA-Z0-9.-]+)(?::(\d+))?(?![*])""")
                    .replace(sanitizedMessage, MaskedLogFunction(0) as (MatchResult) -> CharSequence)

                // Connecting to [host] or Contacting [host]
                sanitizedMessage = Regex("""(?i)(Connecting to\s+|Contacting\s+)\[([a-zA-Z0-9.-]+\.[a-zA-Z]{2,})\]""")
                    .replace(sanitizedMessage, ServerFormatFunction(0) as (MatchResult) -> CharSequence)

                // IPv4 addresses with and without port, and UUIDs
                sanitizedMessage = Regex("""\b(\d{1,3}\.\d{1,3}\.)\d{1,3}\.\d{1,3}:(\d+)\b""").replace(sanitizedMessage, ServerLatencyFunction(0) as (MatchResult) -> CharSequence)
                // Catches bare IPv4 addresses still left after the host:port pattern above.
                sanitizedMessage = Regex("""\b(\d{1,3}\.\d{1,3}\.)\d{1,3}\.\d{1,3}\b""").replace(sanitizedMessage, MaskedKeyFunction(0) as (MatchResult) -> CharSequence)
                // Matches only the 8-4-4-4-12 hex layout; the first eight characters and their
                // hyphen are captured in group 1.
                sanitizedMessage = Regex("""\b([a-fA-F0-9]{8}-)[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{4}-[a-fA-F0-9]{12}\b""").replace(sanitizedMessage, ServerIpMaskFunction(0) as (MatchResult) -> CharSequence)

                // Credentials, authorization headers and user names
                sanitizedMessage = Regex("""(?i)\b(auth|password|pass|secret|token|v2rayUuid|username|user|user_name|pubkey|publickey|dnsttPublicKey|wgPrivateKey|wgPublicKey)=([^\s,;&]+)""").replace(sanitizedMessage, PasswordFieldFunction(0) as (MatchResult) -> CharSequence)
                // The value runs to the end of the line or to the next comma or semicolon, so a
                // scheme such as Basic or Bearer and its token are captured together.
                sanitizedMessage = Regex("""(?i)(Proxy-Authorization|Authorization):\s*([^\r\n,;]+)""").replace(sanitizedMessage, ServerPasswordFunction(0) as (MatchResult) -> CharSequence)
                sanitizedMessage = Regex("""(?i)(auth|auth-user-pass|username|user|password|pass|pubkey|publickey|dnsttPublicKey|wgPrivateKey|wgPublicKey):\s*([^\s,;&]+)""").replace(sanitizedMessage, ServerNavigationFunction(0) as (MatchResult) -> CharSequence)
                // The lazy group stops at the first closing quote, whitespace, comma or semicolon,
                // or at the end of input.
                sanitizedMessage = Regex("""(?i)(with user '|user '|username '|user=')(.*?)('|$|\s|,|;)""").replace(sanitizedMessage, ServerTunnelFunction(0) as (MatchResult) -> CharSequence)
                // Group 1 keeps the prefix and the next two fields, the third field is left
                // outside every group, group 2 spans the following two fields, and group 3
                // captures the field after them.
                sanitizedMessage = Regex("""(?i)(CONNECTED,SUCCESS,[^,]+,[^,]+,)[^,]+(,[^,]+,[^,]+,)([^,]+)""").replace(sanitizedMessage, ServerCredentialFunction(0) as (MatchResult) -> CharSequence)

                // Payloads
                sanitizedMessage = Regex("""(?i)(Formatted Payload:|Payload:)\s*(.*)""").replace(sanitizedMessage, LogRedactor(0) as (MatchResult) -> CharSequence)
            }
        }

        val entry = LogEntry(category, sanitizedMessage, priority)
        // Copying, trimming and reassigning must happen as one step under the shared lock, or
        // concurrent appends would overwrite each other.
        synchronized(this) {
            // Keep at most 300 entries
            val list = logBuffer.value.toMutableList()
            // At 300 entries the oldest is dropped before appending, so the size never exceeds 300
            // and the header entries are eventually evicted too.
            if (list.size >= 300) {
                list.removeAt(0)
            }
            list.add(entry)
            logBuffer.value = list
        }
    }
}
