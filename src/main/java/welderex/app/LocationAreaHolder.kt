package welderex.app

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.welderex.shop.pojo.LocationAreaInfo

/** The provinces of the address picker, loaded from the shipped cities list by LoadChinaCitiesCoroutine. */
class LocationAreaHolder {
    val locationAreas: MutableState<List<LocationAreaInfo>?> = mutableStateOf(null)
}
