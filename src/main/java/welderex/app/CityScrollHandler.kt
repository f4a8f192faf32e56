/*
 * Callback for when a city wheel picker stops scrolling. It logs the current city names and copies
 * the city name and area list at the given index into Compose states. It sets finished to true
 * whatever happened.
 */
package welderex.app

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.MutableState
import com.welderex.log.api.WelderexLogApi
import com.welderex.shop.pojo.LocationAreaInfo

class CityScrollHandler(
    private val rowScope: RowScope,
    private val cities: MutableState<List<LocationAreaInfo.CityInfo>?>,
    private val city: MutableState<String?>,
    private val areas: MutableState<List<LocationAreaInfo.AreaInfo>?>,
    private val finished: MutableState<Boolean>
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        WelderexLogApi.debug("WheelTextPicker", "onScrollFinished cities = ${cities.value?.let { it.map { cityInfo ->
            cityInfo.city
        }.joinToString(",") }}")
        // Only the upper bound is checked. With 3 cities, index 3 leaves both states unchanged.
        // Index -1 passes the check and get throws, so city stays as it was and the failure branch
        // empties areas.
        if (index < (cities.value?.size ?: 0)) {
            runCatching {
                city.value = cities.value?.get(index)?.city ?: ""
                areas.value = cities.value?.get(index)?.areas ?: emptyList()
            }.onFailure {
                WelderexLogApi.exception("WheelTextPicker", it)
                areas.value = emptyList()
            }
        }
        finished.value = true
    }
}
