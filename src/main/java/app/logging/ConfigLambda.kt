/*
 * Implements a single Function1 whose behaviour is chosen by the kind given to the constructor.
 * Depending on kind, it masks the host and port in a regex match, logs a pdnsd line at INFO,
 * returns its input unchanged, hands a Pair to FmtBase.postUnsafe, or configures a navigation
 * argument, pop-up or JSON builder. Each branch casts p1 to the type it expects, so passing the
 * wrong kind of argument throws ClassCastException.
 */
package app.logging

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder
import android.util.Log
import dev.belrovia.lib.v2raycore.fmt.FmtBase
import kotlinx.serialization.json.JsonBuilder

// Shared body of several small lambdas, selected by kind
internal class ConfigLambda(private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val m = p1 as MatchResult
                val prefix = m.groupValues[1]
                // Group 2 holds the bracketed IPv6 host. When group 2 matched, the host comes from
                // it; otherwise it comes from group 3. The masked IPv6 host is wrapped in brackets
                // again below.
                val ipv6 = m.groupValues[2].ifEmpty { null } != null
                val host = m.groupValues[if (ipv6) 2 else 3]
                val port = m.groupValues[4]
                val rest = m.groupValues[5]
                val hostMasked = host.trim()
                val maskedHost = AppLogTree.maskHost(hostMasked)
                val displayHost = if (ipv6) "[$maskedHost]" else maskedHost
                // The port digits are never kept. A port of 443 becomes :****, and a blank port
                // adds nothing.
                val portPart = if (!port.isBlank()) ":****" else ""
                prefix + displayHost + portPart + rest
            }
            1 -> {
                val line = p1 as String
                AppLogTree.log(Log.INFO, "pdnsd: $line")
                Unit
            }
            2 -> p1
            3 -> {
                val builder = p1 as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.defaultValue = ""
                builder.nullable = true
                Unit
            }
            4 -> {
                // Whatever postUnsafe returns becomes the lambda's result, while the other
                // configuring branches return Unit.
                FmtBase.postUnsafe(p1 as Pair<*, *>)
            }
            5 -> {
                (p1 as PopUpToBuilder).inclusive = true
                Unit
            }
            else -> {
                (p1 as JsonBuilder).ignoreUnknownKeys = true
                Unit
            }
        }
    }
}
