/*
 * Wraps a function of CompositionLocalMap as a StateRecordPolicy, passing computeValue straight
 * through to it.
 */
package compose.runtime

internal data class ComputedValueHolder<T>(
	val compute: (v: CompositionLocalMap) -> T,
) : StateRecordPolicy<T> {

	override fun computeValue(v: CompositionLocalMap): T {
		return compute(v)
	}
}
