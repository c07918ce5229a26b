/*
 * A shared function object that ignores its argument and returns null.
 */
package app.ui.home

object NullResultFunction2 : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = null
}
