/*
 * Iterates a LongArray in order by advancing a public index field.
 */
package welderex.app

import java.util.NoSuchElementException

class LongArrayIterator(
    @JvmField val array: LongArray,
) : LongIterator() {

    @JvmField
    var index = 0
    override fun hasNext(): Boolean = index < array.size

    override fun nextLong(): Long {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // This undoes the increment so index stays at array.size after a failed call. It then
            // reports the overrun as NoSuchElementException, as the iterator contract expects.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
