package welderex.app

/**
 * An [Iterable] view over an [IntArray].
 */
class IntArrayIterable(private val values: IntArray) : Iterable<Int> {
    /**
     * The iterator reads the backing array directly, so later element changes show through.
     */
    override fun iterator(): Iterator<Int> = values.iterator()
}
