/*
 * Callback contract for starting, stopping, toggling activity and releasing; implementations
 * decide the call order.
 */
package welderex.app

interface StateListener {
    fun start()

    fun stop()

    fun setActive(active: Boolean)

    fun release()
}
