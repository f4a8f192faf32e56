package welderex.app

@SinceKotlin("1.1")
abstract class AbstractReadOnlySet<out E> : AbstractCollection<E>(), Set<E> {

    companion object {}

    public override fun equals(other: Any?): Boolean {
        if (other === this)
            return true
        if (other !is Set<*>)
            return false
        return (size == other!!.size && containsAll(other as Collection<E>))
    }

    /**
     * Sum of the hash codes of all elements, null elements counting as 0.
     */
    public override fun hashCode(): Int {
        var hashCode = 0
        val iterator = iterator()
        while (iterator.hasNext()) {
            val element = iterator.next()
            hashCode += element?.hashCode() ?: 0
        }
        return hashCode
    }

    /**
     * Iteration is not supported by this read-only set.
     */
    override fun iterator(): Iterator<E> {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
