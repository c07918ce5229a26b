/*
 * Declares the operations a recomposer uses to drive a composition: recording reads and writes,
 * checking for invalidations and pending changes, recomposing, applying changes and disposing.
 */
package compose.runtime

interface ControlledComposition : CompositionBase {

	fun recordWriteOf(value: Any)

	fun hasInvalidatedScopes(scope: Set<Any>): Boolean
	fun applyChanges(changes: ArrayList<*>)
	fun prepareCommit(changes: a0.b_2)
	fun dispose()
	fun <R> composeIn(other: ControlledComposition, index: Int, content: () -> R): R
	fun recompose()
	fun hasPendingChanges(): Boolean
	fun recordReadOf(value: Any)
	fun applyPendingChanges()
	fun sync()
	fun setContent(content: N.V_2)
	fun hasInvalidations(): Boolean
	fun drainChanges()
}
