package app.function

import kotlin.Function

/**
 * Takes no arguments; covariant R lets Function0<String> stand in for Function0<Any>.
 */
abstract interface Function0<out R> : Function<R> {
    /** Invokes the function. */
    operator fun invoke(): R
}
