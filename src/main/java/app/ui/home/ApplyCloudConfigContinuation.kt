/*
 * Holds the locals and progress of one suspended applyCloudConfigJson call on the model so that
 * the call can be resumed. When resumed, invokeSuspend stores the incoming result and marks the
 * label. It then calls applyCloudConfigJson again with null, false, false and this object as the
 * continuation argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.home

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.ContinuationImpl
import org.json.JSONObject
import xyz.belrovia.app.ui.screens.home.HomeViewModel

/**
 * Continuation state of HomeViewModel.applyCloudConfigJson.
 */
internal class ApplyCloudConfigContinuation(
	@JvmField val model: HomeViewModel,
	completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
	@JvmField
	var viewModel: HomeViewModel? = null
	@JvmField
	var configJson: JSONObject? = null
	@JvmField
	var items: ArrayList<*>? = null
	@JvmField
	var flag: Boolean = false

	@JvmField
	var result: Any? = null
	@JvmField
	var label = 0

	override fun invokeSuspend(result: Result<Any?>): Any? {
		this.result = result
		// Sets the sign bit and keeps the lower label bits, so label 1 becomes 0x80000001.
		this.label = this.label or Int.MIN_VALUE
		@Suppress("UNCHECKED_CAST")
		return (model::applyCloudConfigJson as Function4<Any?, Any?, Any?, Continuation<Any?>, Any?>)(null, false, false, this)
	}
}
