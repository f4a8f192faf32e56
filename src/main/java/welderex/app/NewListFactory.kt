package welderex.app

/**
 * Returns a fresh, empty mutable list on every invocation.
 */
internal object NewListFactory : () -> MutableList<Any?> {
    override fun invoke(): MutableList<Any?> {
        return mutableListOf()
    }
}
