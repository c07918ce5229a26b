/*
 * Ignores its argument and returns null for every id; both shared instances behave the same.
 */
package serverlist

class NullResultSwitchLambda(val id: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (id) {
            0 -> null
            else -> null
        }
    }

    companion object {
        val first = NullResultSwitchLambda(0)
        val second = NullResultSwitchLambda(1)
    }
}
