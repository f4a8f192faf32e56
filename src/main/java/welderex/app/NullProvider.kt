/*
 * A stateless singleton function that takes no arguments and returns null on every call.
 */
package welderex.app

object NullProvider: () -> Nothing? {
    override fun invoke(): Nothing? {
        return null
    }

}
