package G5

import C5.s0_2
import M4.a0_2
import M4.b0_2

/**
 * True when the classifier behind the type is either an [a0_2] or a [b0_2].
 */
object b_2 : (s0_2) -> Boolean {
    override fun invoke(it: s0_2): Boolean {
        val port = it.L0()
        val handler = port.o()
        // Either type passes directly, with no e_5() check as in a_2.
        return handler is a0_2 || handler is b0_2
    }
}
