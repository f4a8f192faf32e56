/*
 * Wraps a non-null callback as a plain function object that simply runs it.
 */
package welderex.app

class RunAction(private val action: () -> Unit) : () -> Unit {

    override fun invoke() {
        action()
    }
}
