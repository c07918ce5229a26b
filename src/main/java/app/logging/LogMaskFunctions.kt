package app.logging

import androidx.navigation.NavOptionsBuilder
import timber.log.Timber

/*
 * The masking passes of AppLogTree.addEntry (kind 0 of each class below) and the line loggers of
 * the helper processes (kind 1). Each kind casts its argument to the type that kind expects.
 */

private val MatchResult.g get() = groupValues

/** Masks "[host:port]". */
class ServerDetailFunction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = "[${AppLogTree.maskHost((o as MatchResult).g[1])}:****]"
}

/** Kind 0 masks the host after Host:, SNI:, Connecting to, ...; kind 1 logs an SSH line. */
class MaskedLogFunction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            val m = o as MatchResult
            m.g[1] + AppLogTree.maskHost(m.g[2]) + (if (m.g[3].isNotBlank()) ":****" else "")
        }
        else -> Timber.tag("SshConnection").i(o as String)
    }
}

/** Kind 0 masks "Connecting to [host]"; kind 1 logs a line of tun2socks' stderr. */
class ServerFormatFunction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            val m = o as MatchResult
            "${m.g[1]}[${AppLogTree.maskHost(m.g[2])}]"
        }
        else -> Timber.tag("tun2socks").w(o as String)
    }
}

/** Kind 0 masks an IPv4 address with port; kind 1 logs a line of tun2socks' stdout. */
class ServerLatencyFunction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> "${(o as MatchResult).g[1]}*****:****"
        else -> Timber.tag("tun2socks").i(o as String)
    }
}

/** Masks the last two parts of an IPv4 address. */
class MaskedKeyFunction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = "${(o as MatchResult).g[1]}*****"
}

/** Kind 0 keeps the first eight hex digits of a UUID; kind 7 resolves a "[random=...]" tag. */
class ServerIpMaskFunction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> "${(o as MatchResult).g[1]}****-****-****-************"
        // "[random=8]" gives eight random letters and digits; "[random=a,b,c]" picks one entry.
        else -> {
            val value = (o as MatchResult).g[1].trim()
            value.toIntOrNull()?.let { n -> (1..n).map { "abcdefghijklmnopqrstuvwxyz0123456789".random() }.joinToString("") }
                ?: value.split(',', ';', '|').map { it.trim() }.filter { it.isNotEmpty() }.randomOrNull() ?: ""
        }
    }
}

/** Masks the value of key=value credentials. */
class PasswordFieldFunction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = "${(o as MatchResult).g[1]}=****"
}

/** Masks the value of an Authorization header. */
class ServerPasswordFunction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = "${(o as MatchResult).g[1]}: ****"
}

/** Kind 0 masks the value of "key: value" credentials; kind 2 is the navigate-home options. */
class ServerNavigationFunction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> "${(o as MatchResult).g[1]}: ****"
        else -> {
            (o as NavOptionsBuilder).launchSingleTop = true
            Unit
        }
    }
}

/** Masks a quoted user name. */
class ServerTunnelFunction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val m = o as MatchResult
        return m.g[1] + "****" + m.g[3]
    }
}

/** Masks the remote port and the local address of an OpenVPN CONNECTED,SUCCESS state line. */
class ServerCredentialFunction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        val m = o as MatchResult
        return m.g[1] + "****" + m.g[2] + "****"
    }
}

/** Kind 1 logs a line of the DNSTT client's stderr. */
class MaskingLogFunction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = Timber.tag("libdnstt").i(o as String)
}
