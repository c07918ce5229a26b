package app.function

import java.io.Serializable
import kotlin.Function

/**
 * invoke takes untyped arguments; the fifth must be Serializable or null.
 */
abstract interface Function5<in P1, in P2, in P3, in P4, in P5, out R> : Function<R> {
    /** Invokes the function with the specified argument. */
    abstract operator fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
        p5: Serializable?
    ): Any?
}
