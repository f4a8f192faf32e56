/*
 * Adapts a one-argument message callback by passing 1 with each message.
 */
package welderex.app

class IntArgCallback(private val callback: (Int, String) -> Unit) : (String) -> Unit {

    override fun invoke(message: String) {
        callback(1, message)
    }
}
