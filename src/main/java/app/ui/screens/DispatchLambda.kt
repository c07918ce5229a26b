package app.ui.screens

import androidx.work.ListenableWorker
import app.logging.ServerCredentialFunction
import app.work.StopReasonException
import java.util.concurrent.Future

/**
 * One class serves three behaviours picked by _kind; _target and _source are cast per kind, so a
 * mismatched pairing throws ClassCastException.
 */
class DispatchLambda(
    private val _target: Any?,
    private val _kind: Int,
    private val _source: Any?
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        return when (_kind) {
            0 -> { // Looks up the item at the index; the result is always null
                val index = (p as Number).toInt()
                val list = _source as List<*>
                // The lookup still throws when the index is outside the list.
                list[index]
                // Cast only checks the target's type and throws if it differs.
                _target as NullResultLambda
                null
            }
            1 -> { // Applies the target function to the item at the index
                val index = (p as Number).toInt()
                val list = _source as List<*>
                val item = list[index]
                (_target as ServerCredentialFunction).invoke(item)
            }
            else -> { // On failure: stops the worker with the given reason and cancels the future
                val e = p as Throwable
                if (e is StopReasonException) {
                    val reason = e.reason
                    (_target as ListenableWorker).stop(reason)
                }
                (_source as Future<*>).cancel(false)
                // Returns Unit rather than null.
                Unit
            }
        }
    }
}
