package app.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyListScope
import xyz.belrovia.app.domain.model.V2RaySubProtocol

// kind selects which captured state gets the value.
class ValueSetterLambda(
    internal val kind: Int,
    internal val target: Any
) : Function1<Any?, Unit> {
    /**
     * A cast throws when p1 has the wrong type for kind.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            0, 1, 2, 5, 6 -> (target as MutableState<String>).value = p1 as String
            // p1 is an index into V2RaySubProtocol.entries, and an out-of-range value throws.
            3 -> (target as MutableState<V2RaySubProtocol>).value = V2RaySubProtocol.entries[p1 as Int]
            4 -> (target as MutableState<Boolean>).value = p1 as Boolean
            // The default kind was LazyListScope.items(list) inlined by R8 with its content
            // lambdas, a library copy whose item content is not in the first commit; it is left out.
            else -> {}
        }
    }
}
