/*
 * A function object whose every call returns a new, empty HashMap.
 */
package welderex.app

internal object HashMapFactory : () -> HashMap<Any?, Any?> {
    override fun invoke(): HashMap<Any?, Any?> {
        return HashMap()
    }
}
