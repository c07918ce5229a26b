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
            1 -> {
                val adapter = first as Z4.s_2
                return B5.d_2.f_2(
                    adapter.b.a.a,
                    Z4.q_2(adapter, second as c5.n_2, third as kotlin.jvm.internal.D_2),
                )
            }
            else -> {
                val owner = first as reflect.caller.D_2
                return owner.a(owner.a.c)?.let {
                    owner.a.a.e.f(it, second as m5.h_2.c_2, third as y5.c_2)
                } ?: emptyList<Any?>()
            }
        }
    }
}
