/*
 * Ignores its argument and always returns null, whatever it is passed.
 */
package app.countryselect

internal object ReturnNullLambda : (Any?) -> Any? {
    override operator fun invoke(it: Any?): Any? {
        return null
    }
}
