package welderex.app

/**
 * Lazy initializer giving the "WordSearchViewModel" log tag.
 */
class SimpleNameSupplier : () -> String {
    override fun invoke(): String {
        return WordSearchViewModel::class.java.simpleName
    }
}
