/*
 * Adapts a nullable Boolean callback into a function; a null callback makes invoke do nothing.
 */
package welderex.app

class BooleanCallbackAdapter(private val callback: ((Boolean) -> Unit)?) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        callback?.invoke(p1)
    }
}
