/*
 * Wraps a select source as a waiting entry, and toString shows the wrapped waiter.
 */
package app.channels

import app.callback.SelectSource

internal class WaiterEb(@JvmField val waiter: SelectSource) {
	override fun toString(): String = "WaiterEB($waiter)"
}
