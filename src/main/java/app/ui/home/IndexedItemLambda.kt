package app.ui.home

// Touches the item at the index and yields no content type.
class IndexedItemLambda(internal val contentType: NoOpCallback, internal val items: List<*>) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        // This still throws for an out-of-range index, although the value is unused.
        items[p1]
        contentType.javaClass
        return null
    }
}
