/*
 * Singleton no-argument function whose invocation does nothing, usable as a () -> Unit callback.
 */
package welderex.app

object NoOpLambda : () -> Unit {
    override fun invoke() {}
}
