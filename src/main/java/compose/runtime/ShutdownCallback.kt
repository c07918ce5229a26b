/*
 * Marks the recomposer ShutDown and sets its close cause, both under the state lock.
 */
package compose.runtime

import java.util.concurrent.CancellationException

internal class ShutdownCallback(
	val recomposer: RecomposerState,
	val cause: Throwable?,
) : (Throwable?) -> Unit {

	override fun invoke(throwable: Throwable?) {
		var combinedCause: Throwable? = throwable
		synchronized(recomposer.stateLock) {
			val cause = this.cause
			if (cause != null) {
				if (combinedCause != null) {
					// A cancellation is dropped and any other throwable is added as suppressed on
					// cause. For example, cause IOException with a CancellationException leaves
					// closeCause as the IOException alone.
					if (combinedCause is CancellationException) {
						combinedCause = null
					}
					combinedCause?.let { cause.addSuppressed(it) }
				}
				combinedCause = cause
			} else {
				combinedCause = null
			}
			recomposer.closeCause = combinedCause
			recomposer.state.value = RecomposerState.State.ShutDown
		}
	}
}
