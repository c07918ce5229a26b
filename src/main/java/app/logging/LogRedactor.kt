package app.logging

import xyz.belrovia.app.domain.model.Server
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn

/**
 * Function whose behaviour is chosen by [kind]; kind 0 masks payload text after a
 * "Payload:" prefix.
 */
class LogRedactor(private val kind: Int) : (Any?) -> Any? {
    /**
     * Each kind casts its argument to the type that kind expects, so passing any other type throws
     * ClassCastException.
     */
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            // Group 1 is the label; everything after it up to the end of that line is replaced,
            // since . does not cross newlines.
            val match = o as MatchResult
            "${match.groupValues[1]} [MASKED PAYLOAD]"
        }

        1 -> {
            // Rebuilds a <ca> block from a captured certificate with escaped newlines
            val match = o as MatchResult
            "<ca>\n" + match.groupValues[1].replace("\\n", "\n", false).trim() + "\n</ca>"
        }

        // NavHost transition
        2 -> fadeIn(tween(80))
        3 -> (o as Int) / 3
        4 -> (o as LogEntry).tag
        // Negation happens before the division, which truncates toward zero, so 5 gives -2 and 3
        // gives -1.
        5 -> -(o as Int) / 2
        // The ordinal follows the enum's declaration order, so reordering the enum changes this
        // value.
        6 -> (o as Server).serverType.ordinal
        else -> {
            val entry = o as Map.Entry<*, *>
            "${entry.key}: ${entry.value}"
        }
    }
}
