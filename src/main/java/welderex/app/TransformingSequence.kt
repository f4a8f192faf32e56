/*
 * Applies transformer lazily, to one source element per call to next.
 */
package welderex.app

class TransformingSequence<T, R>(
    val source: Sequence<T>,
    val transformer: (T) -> R
) : Sequence<R> {
    private inner class TransformingIterator : Iterator<R> {
        /**
         * Each iterator opens its own source iterator, so iterating again runs transformer again.
         */
        val delegate = source.iterator()

        override fun hasNext(): Boolean {
            return delegate.hasNext()
        }

        override fun next(): R {
            return transformer(delegate.next())
        }
    }

    override fun iterator(): Iterator<R> {
        return TransformingIterator()
    }
}
