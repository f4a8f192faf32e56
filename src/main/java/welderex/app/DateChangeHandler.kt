/*
 * Accepts a new date string and does nothing with it.
 */
package welderex.app

object DateChangeHandler : (String) -> Unit {
    override fun invoke(newDate: String) {
        // 忽略
    }
}
