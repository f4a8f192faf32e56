/*
 * When a wheel picker stops scrolling, logs the current areas, copies the area at the stopped
 * index into the selected text, and marks the picker visible.
 */
package welderex.app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.MutableState
import com.welderex.log.api.WelderexLogApi
import com.welderex.shop.pojo.LocationAreaInfo

internal class WheelScrollListener(
    private val scope: RowScope,
    private val areas: MutableState<List<LocationAreaInfo.AreaInfo>?>,
    private val selectedText: MutableState<String>,
    private val visible: MutableState<Boolean>,
): (Int) -> Unit? {
    override fun invoke(index: Int): Unit? = when {
        else -> {
            WelderexLogApi.debug("WheelTextPicker", "onScrollFinished areas = ${areas.value?.joinToString(",") { it.area.toString() }}")
            // An index past the list, or a null list, which counts as size 0, leaves the text
            // unchanged. A negative index passes this check, but its lookup failure is caught and
            // logged. visible is set in every case.
            if (index<(areas.value?.size?:0))
            runCatching {
                selectedText.value = areas.value?.get(index)?.area?:""
            }.onFailure { throwable ->
                WelderexLogApi.exception("WheelTextPicker", throwable)
            }
            visible.value = true
            null
        }
    }
}
