/*
 * Supplies one shared placeholder provider that throws whenever it is invoked.
 */
package compose.runtime

internal class DefaultProvider : () -> Any? {
	override fun invoke(): Any? {
		runtimeError("Unexpected call to default provider")
	}

	companion object {
		val defaultProvider = DefaultProvider()
	}
}
