/*
 * Iterates a Long progression from start toward endInclusive by step, with endInclusive as the
 * last value returned.
 */
package welderex.app

import java.util.NoSuchElementException

class LongRangeIterator(
  start: Long,
  @JvmField
  public val endInclusive: Long,
  @JvmField
  public val step: Long,
) : LongIterator() {
  // Whether another element remains
  private var first: Boolean = if (step > 0L) start <= endInclusive else start >= endInclusive

  /**
   * When the range is empty, next holds endInclusive so nextLong throws at once. For example,
   * start 1, end 7 and step 3 yield 1, 4, 7.
   */
  private var next: Long = if (first) start else endInclusive

  public override fun hasNext(): Boolean = first

  public override fun nextLong(): Long {
    val t = next
    if (t == endInclusive) {
      if (!first) throw NoSuchElementException()
      first = false
    } else {
      next = step + t
    }
    return t
  }
}
