package app.function

import kotlin.Function

/**
 * Both inputs are contravariant and the result covariant, so wider parameter types can substitute.
 */
abstract interface Function2<in P1, in P2, out R> : Function<R> {
    /** Invokes the function with the specified argument. */
    operator fun invoke(p1: P1, p2: P2): R
}
