/*
 * Ignores its argument and returns null; instance is one shared copy.
 */
package app.ui.home

class NullResultFunction : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
    companion object { val instance = NullResultFunction() }
}
