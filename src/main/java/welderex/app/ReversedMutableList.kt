/*
 * Mutable list over the given backing list, whose positions are translated through reverseIndex.
 * Writes and clear go straight to that list.
 */
package welderex.app

internal class ReversedMutableList<T>(items: ArrayList<T>): AbstractMutableList<T>() {
    @JvmField
    val items: MutableList<T> = items

    override val size: Int
        get() = items.size

    override fun get(index: Int): T =
            items[reverseIndex(index, this)]

    override fun set(index: Int, element: T): T =
            items.set(reverseIndex(index, this), element)

    override fun add(index: Int, element: T) {
        if (index !in 0..size) {
            throw IndexOutOfBoundsException("Position index $index must be in range [${0..size}].")
        }
        // Insertion positions run from 0 to size, so position index maps to size - index. For
        // example, with size 3, index 0 inserts at 3, the end of the backing list.
        val i = size - index
        items.add(i, element)
    }

    override fun removeAt(index: Int): T =
            items.removeAt(reverseIndex(index, this))

    override fun clear() {
        items.clear()
    }
}
