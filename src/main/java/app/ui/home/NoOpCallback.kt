package app.ui.home

/**
 * An item content-type lambda that gives no type: null for every item.
 */
class NoOpCallback : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
