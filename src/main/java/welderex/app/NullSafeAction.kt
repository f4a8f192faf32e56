/*
 * Wraps an optional callback so that invoking it does nothing when none was given.
 */
package welderex.app

class NullSafeAction(private val action: (() -> Unit)?) : () -> Unit {

    override fun invoke() {
        action?.invoke()
    }
}
