/*
 * Keeps the state of a suspended withTimeoutOrNull call across suspension: the block, a reference
 * holder and the last result. invokeSuspend stores the resumed value and re-enters
 * withTimeoutOrNull with this continuation.
 */
package app.callback

import functions.BinaryFunction
import kotlin.jvm.internal.Ref
import resumption.BaseResumable
import resumption.SourceLocation
import suspension.Resumable
import timeout.TimeoutCalls

/**
 * State of a suspended withTimeoutOrNull call.
 */
@SourceLocation(f = "Timeout.kt", l = [101], m = "withTimeoutOrNull", c = "kotlinx.coroutines.TimeoutKt")
public class TimeoutOrNullContinuation<T> : BaseResumable {
    @JvmField public var function: BinaryFunction<*, *, *>? = null
    @JvmField public var refHolder: Ref.ObjectRef<*>? = null
    @JvmField public var result: Any? = null
    @JvmField public var resultState: Int = 0

    public constructor(completion: Resumable<Any?>?) : super(completion)

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit marks resultState so the re-entered call sees a resumption.
        this.resultState = this.resultState or Integer.MIN_VALUE
        return TimeoutCalls.withTimeoutOrNull(0L, null, this)
    }
}
