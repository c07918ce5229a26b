package compose.runtime

/**
 * Owner that a [RecomposeScope] reports its invalidations and disposal to.
 */
interface RecomposeHost {
	/**
	 * Invalidate a recompose scope.
	 *
	 * @param scope the recomposition scope for which recomposition is requested.
	 * @param value the value that caused the invalidation, or `null`.
	 */
	fun recordInvalidation(scope: RecomposeScope, value: Any?): InvalidationResult

	/**
	 * Called when the scope is disposed.
	 */
	fun onDispose()

	/**
	 * Unlike recordInvalidation, this reports a changed value without returning a result.
	 */
	fun onValueChanged(value: Any)
}
