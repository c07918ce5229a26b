package app.ui.home

import androidx.compose.runtime.MutableState

internal class MultiActionLambda(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val newFilter = first as ServerFilter
                (third as MutableState<ServerFilter>).value = newFilter
                (second as Function1<ServerFilter, Unit>).invoke(newFilter)
                return Unit
            }
            // Kinds 1 and up were kotlin-reflect internals merged in by R8; those library copies are
            // left out (the library's own run).
        }
        return Unit
    }
}
