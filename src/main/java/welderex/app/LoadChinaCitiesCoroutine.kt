/*
 * Suspend block that reads the bundled city list JSON asset, parses it with the shared Moshi
 * instance into LocationAreaInfo objects and publishes the result to the holder's locationAreas. A
 * missing or empty asset, or a parse error (which is logged), publishes an empty list instead, so
 * the value is set to a non-null list.
 */
package welderex.app

import com.welderex.framework.api.WelderexAppFileApi
import com.welderex.framework.api.WelderexAppJsonApi
import com.welderex.log.api.WelderexLogApi
import com.welderex.shop.pojo.LocationAreaInfo
import com.squareup.moshi.Types
import kotlinx.coroutines.CoroutineScope

internal class LoadChinaCitiesCoroutine(
    private val state: LocationAreaHolder,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val areas = state.locationAreas
        val assetFileText = WelderexAppFileApi.getAssetFileText(
            "json/ChinaCitys.json"
        )
        var list: List<LocationAreaInfo>? = null
        if (!assetFileText.isNullOrEmpty()) {
            val api = WelderexAppJsonApi
            // The parameterized List type tells Moshi the element type, which a raw List class
            // would not.
            val type = Types.newParameterizedType(List::class.java, LocationAreaInfo::class.java)
            val adapter = api.moshi.adapter<List<LocationAreaInfo>>(type)
            try {
                list = adapter.fromJson(assetFileText) as List<LocationAreaInfo>?
            } catch (e: Exception) {
                WelderexLogApi.exception(api.TAG, e)
            }
        }
        areas.value = list ?: listOf()

    }
}
