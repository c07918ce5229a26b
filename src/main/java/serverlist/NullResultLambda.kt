package serverlist

/** Function that ignores its argument and returns null. */
object NullResultLambda : (Any?) -> Any? {
    /**
     * Always returns null. p1 is never read, so any argument, including null, is accepted.
     */
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
