package compose.runtime

/**
 * A recomposable region whose invalidations are reported to its [RecomposeHost].
 */
class RecomposeScope(owner: RecomposeHostImpl?) : Invalidatable {

	/**
	 * Bit 0x20 is changed only by setForced, which leaves all other bits as they were.
	 */
	var flags: Int = 0

	var anchor: ClearRowContent? = null

	var block: (Composer.(Int) -> Unit)? = null

	var currentToken: Int = 0

	var extraStateObjects: x.B_2<Any>? = null

	var invalidatedStates: x.E_2<DerivedState<*>, Any?>? = null

	var composer: RecomposeHost? = owner

	// Returns true if the recompose scope is valid. This can be false if the scope was disposed
	// or its anchor is no longer valid.
	val isValid: Boolean
		get() = composer != null && anchor?.valid ?: false

	override fun invalidate() {
		composer?.recordInvalidation(this, null)
	}

	/**
	 * With no host, for example after dispose, the result is IGNORED.
	 */
	fun handleInvalidation(value: Any?): InvalidationResult = composer?.recordInvalidation(this, value)
		?: InvalidationResult.IGNORED

	/**
	 * onDispose runs before the host is dropped; afterwards invalidations are ignored and isValid
	 * is false.
	 */
	fun dispose() {
		composer?.onDispose()
		composer = null
		extraStateObjects = null
		invalidatedStates = null
	}

	fun setForced(value: Boolean) {
		flags = if (value) {
			flags or 0x20
		} else {
			flags and 0x20.inv()
		}
	}

	/**
	 * Set the [create] function called to create the composable for this [RecomposeScope].
	 */
	fun setComposable(create: Composer.(Int) -> Unit) {
		block = create
	}

	fun derivedStateChanged(stateView: DerivedState<*>, dependencies: x.E_2<DerivedState<*>, Any?>): Boolean {
		@Suppress("UNCHECKED_CAST")
		val state = stateView as DerivedState<Any?>
		val policy = state.policy ?: StructuralEqualityPolicy
		// True when the current value differs from dependencies.b(state) under the state's policy,
		// or structural equality if the policy is null.
		return !policy.equivalent(state.currentRecord.currentValue, dependencies.b(state))
	}

	companion object ScopeAttacher {
		/**
		 * Points the scope held in the first slot of each anchored group at [composer].
		 */
		fun attachComposer(
			slots: SlotTable,
			anchors: List<ClearRowContent>,
			composer: RecomposeHost,
		) {
			if (anchors.isEmpty()) return
			for (index in anchors.indices) {
				val group = slots.anchorIndex(anchors[index])
				val slotIndex = slots.slotIndex(slots.groups, slots.groupIndexToAddress(group))
				// A slot index at or past the next group's data start means the group has no
				// slots, so Empty is used and no composer is set.
				val slot = if (slotIndex < slots.dataIndex(slots.groups, slots.groupIndexToAddress(group + 1))) {
					slots.slots[slots.dataIndexToDataAddress(slotIndex)]
				} else {
					Composer.Empty
				}
				(slot as? RecomposeScope)?.composer = composer
			}
		}
	}
}
