package app.channels

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

internal class ChannelCoroutine<E>(
	parentContext: CoroutineContext,
	config: ChannelConfig
) : RelayManager<E>(parentContext, config), SendChannelView<E> {
	override val asChannel: ChannelCoroutine<E> get() = this

	@OptIn(InternalCoroutinesApi::class)
	override fun handleException(e: Throwable, log: Boolean) {
		// Report the failure only when closing the channel did not take it and it was not handled
		if (!this.channel.closeOrCancel(e, false) && !log) handleCoroutineException(context, e)
	}

	override fun completeWith(value: Any?) {
		// The cast throws ClassCastException for any non-Unit value, so only a Unit result closes
		// the channel without a cause.
		val unit = value as Unit
		this.channel.close(null)
	}
}
