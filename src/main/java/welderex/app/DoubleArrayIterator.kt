/*
 * Forward-only primitive iterator over a DoubleArray that avoids boxing each element.
 */
package welderex.app

import java.util.NoSuchElementException

class DoubleArrayIterator(private val array: DoubleArray) : DoubleIterator() {

    private var index: Int = 0

    override fun hasNext() = index < array.size

    /**
     * Returns the next element in the iteration.
     */
    override fun nextDouble(): Double {
        try {
            // The post-increment moves index past the end before the read fails, so the catch
            // steps it back and hasNext stays false.
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
