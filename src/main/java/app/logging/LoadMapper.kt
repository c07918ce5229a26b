package app.logging

import xyz.belrovia.app.domain.model.Server

/** Function whose behaviour is chosen by [kind]; kind 0 masks "[host]:port". */
class LoadMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            // The host inside the brackets is masked, and the port always becomes four asterisks.
            val match = o as MatchResult
            "[${AppLogTree.maskHost(match.groupValues[1])}]:****"
        }

        else -> (o as Server).load
    }
}
