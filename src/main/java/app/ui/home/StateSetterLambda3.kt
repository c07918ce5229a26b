package app.ui.home

import androidx.compose.runtime.MutableState

class StateSetterLambda3(
    private val kind: Int,
    private val state: MutableState<*>
) : Function1<Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(param: Any?) {
        val target = state as MutableState<Any?>
        // Kind 0 stores a Boolean, every other kind a non-null String.
        when (kind) {
            // A null or mismatched param throws here, because the state's own type is never
            // checked.
            0 -> target.value = param as Boolean
            else -> target.value = param as String
        }
    }
}
