/*
 * A one-argument function object that ignores its argument and always returns null, shared through
 * INSTANCE.
 */
package app.checker

import kotlin.jvm.internal.Lambda

class NullResultLambda(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = null

    companion object {
        @JvmField
        val INSTANCE: NullResultLambda = NullResultLambda(1)
    }
}
