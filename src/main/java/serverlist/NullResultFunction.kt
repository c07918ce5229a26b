/*
 * A shared function object that ignores its argument and always returns null.
 */
package serverlist

class NullResultFunction : (Any?) -> Void? {
    override fun invoke(p1: Any?): Void? {
        return null
    }

    companion object {
        @JvmField
        val instance = NullResultFunction()
    }
}
