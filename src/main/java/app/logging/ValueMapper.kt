/*
 * Used as a regex replacement in addEntry for kind 0, giving (host:****) with the host masked by
 * AppLogTree.maskHost. Other kinds read fields from servers, tweak profiles or filter items.
 */
package app.logging

import app.filter2.FilterAppItem
import xyz.belrovia.app.domain.model.Server
import xyz.belrovia.app.domain.model.TweakProfile

/** Function whose behaviour is chosen by [kind]; kind 0 masks "(host:port)". */
class ValueMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            val match = o as MatchResult
            "(${AppLogTree.maskHost(match.groupValues[1])}:****)"
        }

        1 -> {
            val server = o as Server
            if (server.latency > 0L) server.latency else 9999L
        }

        2 -> (o as TweakProfile).id
        3 -> !(o as Server).isOnline
        else -> (o as FilterAppItem).appName.lowercase()
    }
}
