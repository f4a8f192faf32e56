/*
 * Routes a picked item into one of four Compose states chosen by part number, and clears the flag
 * on every call. A part outside 0 to 3 only clears the flag.
 */
package welderex.app

import androidx.compose.runtime.MutableState

class PickerStateUpdater(
    private val flag: MutableState<Boolean>,
    private val first: MutableState<String>,
    private val second: MutableState<String>,
    private val third: MutableState<String>,
    private val index: MutableState<Int>,
) : (Int, String) -> Unit {
    override fun invoke(part: Int, item: String) {
        flag.value = false
        when(part) {
            0 -> first.value = item
            1 -> second.value = item
            2 -> third.value = item
            // Text "12" sets 12, and text that does not parse, such as "x", sets 0.
            3 -> index.value = item.toIntOrNull() ?: 0
        }
    }
}
