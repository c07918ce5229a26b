package app.function

import kotlin.Function

/**
 * Four contravariant inputs; invoke receives all four arguments in declaration order.
 */
abstract interface Function4<in P1, in P2, in P3, in P4, out R> : Function<R> {
    /** Invokes the function with the specified argument. */
    operator fun invoke(p1: P1, p2: P2, p3: P3, p4: P4): R
}
