/*
 * Cancels the held coroutine scope when the remembered value is forgotten or abandoned; being
 * remembered does nothing.
 */
package compose.runtime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class ScopeRememberObserver(val scope: CoroutineScope) : RememberObserver {

	override fun onAbandoned() {
		scope.cancel(A.e0_2())
	}

	override fun onForgotten() {
		scope.cancel(A.e0_2())
	}

	override fun onRemembered() {}
}
