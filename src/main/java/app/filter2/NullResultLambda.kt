package app.filter2

import kotlin.jvm.internal.Lambda

/** Function that ignores its argument and always returns null. */
class NullResultLambda(arity: Int) : Lambda<Any?>(arity), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return null
    }

    companion object {
        /**
         * One shared instance is used, and arity 1 matches the single argument of invoke.
         */
        @JvmField
        val INSTANCE = NullResultLambda(1)
    }
}
