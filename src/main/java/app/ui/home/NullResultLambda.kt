package app.ui.home

/** Lambda that always returns null. */
object NullResultLambda : (Any?) -> Any? {
    /**
     * The argument is ignored, so every input yields null.
     */
    override fun invoke(p1: Any?): Any? = null
}
