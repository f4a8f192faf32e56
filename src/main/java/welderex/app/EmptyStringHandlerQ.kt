package welderex.app

/**
 * Receives a string value and ignores it without any effect.
 */
object EmptyStringHandlerQ : (String) -> Unit {
    override fun invoke(value: String) {
        // 忽略
    }
}
