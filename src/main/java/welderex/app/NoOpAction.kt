/*
 * Shared singleton action whose invoke does nothing, for places that need a callback.
 */
package welderex.app

object NoOpAction : Function0<Unit> {
    override fun invoke() {
    }
}
