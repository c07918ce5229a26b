/*
 * Sending side of a channel: suspending send, offer, close handlers and a closed-for-send check.
 */
package app.channels

import app.handlers.CloseHandler

interface SendChannel<E> {
	suspend fun send(element: E)
	fun invokeOnClose(handler: CloseHandler)
	fun offer(element: E): Any
	fun isClosedForSend(): Boolean
}
