package welderex.app

/**
 * Пустая последовательность: итератор без элементов, срезы возвращают её же.
 */
object EmptyIterable: PagedSource, BoundedPagedSource {

    override fun iterator(): Iterator<Any?> =
            EmptyItemIterator

    /**
     * Any offset or count, even a negative one, yields this same empty instance.
     */
    override fun tail(offset: Int): PagedSource =
            EmptyIterable

    override fun head(count: Int): PagedSource =
            EmptyIterable
}
