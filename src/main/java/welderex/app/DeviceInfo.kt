package welderex.app

import android.content.pm.PackageManager
import com.welderex.framework.base.AppBaseApplication
import com.welderex.log.api.WelderexLogApi

/**
 * The device's system properties (android.os.SystemProperties, reached by reflection as it is
 * hidden from apps) and the app's manifest meta-data.
 */
object DeviceInfo {

    fun tag(): String = DeviceInfo::class.java.simpleName

    /** The system property [key], or null when it cannot be read. */
    fun getProperty(key: String): Any? {
        return try {
            Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, key)
        } catch (e: Exception) {
            WelderexLogApi.exception(tag(), e)
            null
        }
    }

    /** The system property [key]; [defaultValue] when it is unset or cannot be read. */
    fun prop(key: String, defaultValue: String): String? {
        val value = getProperty(key) as String?
        return if (value.isNullOrEmpty()) defaultValue else value
    }

    /** The manifest meta-data value [key] of the application, as text; null when absent. */
    fun meta(key: String): String? {
        return try {
            val app = AppBaseApplication.application
            app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData?.get(key)?.toString()
        } catch (e: Exception) {
            WelderexLogApi.exception(tag(), e)
            null
        }
    }
}
