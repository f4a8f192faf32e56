package welderex.app

/**
 * A closed range of [Int] values from [start] to [endInclusive] with step 1.
 *
 * @param start the minimum value in the range.
 * @param endInclusive the maximum value in the range (included in the range).
 */
class IntRangeInclusive constructor(start: Int, endInclusive: Int) : SteppedIntRange(start, endInclusive, 1), ComparableRange<Int> {
    override val start: Int get() = first
    override val endInclusive: Int get() = last

    /**
     * Checks whether the specified [value] is contained in this range.
     */
    operator fun contains(value: Int): Boolean = first <= value && value <= last

    override fun isEmpty(): Boolean = first > last

    override fun equals(other: Any?): Boolean {
        if (other is IntRangeInclusive)
            // All empty ranges are equal whatever their bounds, e.g. 1..0 equals 5..2.
            return (isEmpty() && other.isEmpty()) ||
                (first == other.first && last == other.last)
        return false
    }

    /**
     * Every empty range hashes to -1, matching equals; e.g. 2..5 hashes to 31*2+5 = 67.
     */
    override fun hashCode(): Int = if (isEmpty()) -1 else (31 * first + last)

    override fun toString(): String = "$first..$last"

    /**
     * EMPTY uses 1..0 because first greater than last contains no values.
     */
    companion object {
        /** An empty range of values of type Int. */
        val EMPTY: IntRangeInclusive = IntRangeInclusive(1, 0)
    }
}
