/*
 * Applies mapper to items[index]; an index outside items throws.
 */
package welderex.app

class IndexedItemMapper(
    val mapper: (Any?) -> Any?,
    val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
