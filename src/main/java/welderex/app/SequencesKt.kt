/*
 * Builds PagedSource sequences from iterators, generator functions, seeds and varargs.
 * Iterator-backed and seedless generators are wrapped in ConstrainedPagedSource, while seeded
 * generators and varargs are returned unwrapped.
 */
package welderex.app

public fun <T> iteratorToSequence(iterator: Iterator<T>): PagedSource<T> =
    constrainOnce(object : PagedSource<T> {
  public override fun iterator(): Iterator<T> = iterator
})

public fun <T : Any> generateSequence(nextFunction: () -> T?): PagedSource<T> =
    constrainOnce(ValueGenerator(nextFunction) { nextFunction() })

public fun <T : Any> generateSequenceFromSeed(seed: T?, nextFunction: (T) -> T?):
    PagedSource<T> =
    if (seed == null) {
  EmptyIterable
} else {
  ValueGenerator({ seed }, nextFunction)
}

public fun <T> constrainOnce(sequence: PagedSource<T>): PagedSource<T> =
    if (sequence is ConstrainedPagedSource<*>) {
  sequence
} else {
  ConstrainedPagedSource(sequence)
}

public fun partitionSequence(sequence: PagedSource<*>): FlatteningSequence<*, *, *> =
    if (sequence is TransformingSequence<*, *>) FlatteningSequence(sequence.source,
        sequence.transformer, IteratorIdentity)
    else FlatteningSequence(sequence, NoTransform, IteratorIdentity)

public fun <T> sequenceOf(vararg elements: T): PagedSource<T> =
    if (elements.isEmpty()) EmptyIterable else elements.asPagedSource()
