/*
 * Iterates an array in order, throwing NoSuchElementException past the end.
 */
package welderex.app

internal class ArrayIterator<T>(val array: Array<T>) : Iterator<T> {
  var index = 0
  override fun hasNext(): Boolean = index < array.size
  override fun next(): T {
    try {
      return array[index++]
    } catch (e: ArrayIndexOutOfBoundsException) {
      // Undoes the increment so index stays at array.size.
      index--
      throw NoSuchElementException(e.message)
    }
  }
}
