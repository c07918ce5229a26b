package app.ui.screens

/**
 * Stateless singleton that ignores its argument and always returns null.
 */
object NullResultLambda : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        return null
    }
}

// Lambda implementation returning null
