/*
 * Adapts a receive view of ReceiveResult values into a SelectSource by passing each select
 * registration straight to the delegate with its index.
 */
package app.channels

import app.callback.ReceiveChannelView
import app.callback.SelectSource
import app.select.SelectInstance

internal class SelectWrapper<E>(@JvmField val delegate: ReceiveChannelView<ReceiveResult<E>>) : SelectSource {
	override fun registerSelect(instance: SelectInstance<*>, index: Int) {
		this.delegate.registerSelect(instance, index)
	}
}
