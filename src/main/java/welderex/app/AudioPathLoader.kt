/*
 * Loads the bundled audio dictionary from the device's prebuilt data path; the result is null
 * whenever AudioStore yields none.
 */
package welderex.app

import com.welderex.framework.api.WelderexAppFileApi

object AudioPathLoader {

    fun load(): LocalDict? {
        val filePath = WelderexAppFileApi.getEducationalDevicesPreBuildInDataPath("sw_gjgdhycd.audio")
        return AudioStore.instance.load("sw_gjgdhycd.audio", filePath)
    }

}
