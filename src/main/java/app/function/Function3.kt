package app.function

import kotlin.Function

/**
 * Three contravariant inputs and a covariant R, so narrower results can substitute.
 */
abstract interface Function3<in P1, in P2, in P3, out R> : Function<R> {
    /** Invokes the function with the specified argument. */
    operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
