/*
 * Provider whose policy computes its value from the CompositionLocalMap through
 * ComputedValueHolder; its default provider throws if it is ever called.
 */
package compose.runtime

internal class ValueProvider<T>(compute: (CompositionLocalMap) -> T) : ValueProviderBase<T>(DefaultProvider.defaultProvider) {

	private val holder = ComputedValueHolder<T>(compute)

	override val policy: StateRecordPolicy<T>
		get() = holder

	override fun provideValue(value: T?): ProvidedValue<T> {
		return ProvidedValue(this, value, value == null, null, true)
	}
}
