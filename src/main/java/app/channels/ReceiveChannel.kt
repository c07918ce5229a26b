/*
 * Receiving side of a channel: suspending receive, non-blocking poll, iteration, cancellation and
 * select registration.
 */
package app.channels

import app.select.SelectClause
import java.util.concurrent.CancellationException

interface ReceiveChannel<E> {
	suspend fun receive(): E
	fun cancel(cause: CancellationException?)
	fun registerSelectClause(clause: SelectClause): Any?
	fun poll(): E?
	fun iterator(): ChannelIterator<E>
}
