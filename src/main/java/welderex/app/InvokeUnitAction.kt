/*
 * Wraps a no-argument action and runs it each time it is invoked.
 */
package welderex.app

class InvokeUnitAction(
    private val action: Function0<Unit>
) : Function0<Unit> {
    override fun invoke() {
        action.invoke()
    }
}
