/*
 * Wraps a no-argument action in a function object that just runs it.
 */
package welderex.app

class UnitActionAdapter(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        this.action.invoke()
    }
}
