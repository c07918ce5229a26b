package G5

import C5.s0_2
import M4.a0_2
import M4.b0_2

/**
 * True when the classifier behind the type is a [b0_2] whose `e_5()` is an [a0_2].
 */
object a_2 : (s0_2) -> Boolean {
    override fun invoke(it: s0_2): Boolean {
        val port = it.L0()
        val handler = port.o()
        // Both checks must hold; any other classifier type yields false.
        return handler is b0_2 && handler.e_5() is a0_2
    }
}
