package welderex.app

/**
 * The log tag of WordSearchViewModel's shared helpers: the class's simple name.
 */
class SimpleNameSupplier : () -> String {
    override fun invoke(): String = WordSearchViewModel::class.java.simpleName
}
