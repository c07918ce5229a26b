package app.function

import kotlin.Function

/**
 * Contravariant P1 lets a Function1<Any, R> accept an argument of any type.
 */
abstract interface Function1<in P1, out R> : Function<R> {
    /** Invokes the function with the specified argument. */
    operator fun invoke(p1: P1): R
}
