/*
 * A send channel that is also a coroutine scope and exposes its backing ChannelCoroutine.
 */
package app.channels

import app.callback.CoroutineScope

internal interface SendChannelView<E> : CoroutineScope, SendChannel<E> {
	val asChannel: ChannelCoroutine<E>
}
