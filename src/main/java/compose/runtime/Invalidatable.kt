/*
 * Marks anything that can be asked to invalidate itself through a single call.
 */
package compose.runtime

interface Invalidatable {
	fun invalidate()
}
