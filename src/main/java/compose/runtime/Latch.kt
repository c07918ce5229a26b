/*
 * One-shot blocking gate: await blocks on the monitor until signal has been called, and signal
 * returns true only on its first call.
 */
package compose.runtime

internal class Latch {
	private var signaled = false

	@Synchronized
	fun await() {
		var closed = false
		while (!signaled) {
			try {
				@Suppress("PlatformExtensionReceiverOfInline")
				(this as Object).wait()
			} catch (e: InterruptedException) {
				closed = true
			}
		}
		// Restores the interrupt flag that was swallowed while waiting.
		if (closed) {
			Thread.currentThread().interrupt()
		}
	}

	@Synchronized
	fun signal(): Boolean {
		if (signaled) return false
		signaled = true

		@Suppress("PlatformExtensionReceiverOfInline")
		(this as Object).notifyAll()

		return true
	}
}
