/*
 * Handles a wheel picker's scroll-finished event: it logs the province, city and area values and
 * passes them to onResult only when all three are flagged as changed.
 */
package welderex.app

import androidx.compose.runtime.MutableState
import com.welderex.log.api.WelderexLogApi

class WheelPickerScrollFinishedLambda(
    private val onResult: ((Triple<String, String, String>) -> Unit)?,
    private val provinceChanged: MutableState<Boolean>,
    private val cityChanged: MutableState<Boolean>,
    private val areaChanged: MutableState<Boolean>,
    private val province: MutableState<String>,
    private val city: MutableState<String>,
    private val area: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        if (provinceChanged.value && cityChanged.value && areaChanged.value) {
            WelderexLogApi.debug(
                "WheelTextPicker",
                "onScrollFinished province = ${province.value}" +
                        " city=${city.value}" +
                        " area=${area.value}"
            )
            onResult?.invoke(Triple(province.value, city.value, area.value))
        } else {
            // Otherwise all three flags are set, so the next finished scroll reports; a null
            // onResult makes that report a no-op.
            provinceChanged.value = true
            cityChanged.value = true
            areaChanged.value = true
        }
    }
}
