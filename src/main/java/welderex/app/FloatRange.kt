package welderex.app

class FloatRange(
    start: Float,
    endInclusive: Float
) : ClosedFloatingPointRange<Float> {
    override val start: Float = start

    override val endInclusive: Float = endInclusive

    /**
     * Compares two [Float] values and returns true if the first is less than or equal to the second.
     * 
     * NaN values are never less than or equal to any other value.
     *
     * @param a The first value to compare.
     * @param b The second value to compare.
     * @return true if [a] <= [b], false otherwise.
     */
    override fun lessThanOrEquals(a: Float, b: Float): Boolean = a <= b

    /**
     * Checks if the specified value is contained in this range.
     *
     * @param value The value to check.
     * @return `true` if the value is contained in this range, otherwise `false`.
     */
    override operator fun contains(value: Float): Boolean = value >= start && value <= endInclusive

    /**
     * Comparing with `<=` inside a negation makes a range with a NaN bound empty, as well as one
     * whose start exceeds its end.
     */
    override fun isEmpty(): Boolean = !(start <= endInclusive)

    /**
     * All empty ranges are equal whatever their bounds. Non-empty ranges are equal only when both
     * bounds match.
     */
    override fun equals(other: Any?): Boolean =
        other is FloatRange && (isEmpty() && other.isEmpty() ||
                start == other.start && endInclusive == other.endInclusive)

    /**
     * Empty ranges share -1 so that ranges which compare equal also hash alike.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()

    override fun toString(): String = "${start}..${endInclusive}"
}
