/*
 * Runs two actions as one, first then second; if the first throws, the second is skipped.
 */
package welderex.app

class CombinedAction(private val first: () -> Unit, private val second: () -> Unit) : () -> Unit {
    override fun invoke() {
        // 执行第一个动作
        first.invoke()
        // 执行第二个动作
        second.invoke()
    }
}
