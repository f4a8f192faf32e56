package welderex.app

import android.content.pm.PackageInfo
import androidx.core.content.pm.PackageInfoCompat
import com.welderex.framework.base.AppBaseApplication
import com.welderex.log.api.WelderexLogApi

/** The installed app's version name and code, from the package manager. */
object AppVersion {

    const val TAG = "AppVersion"

    private fun packageInfo(): PackageInfo? {
        return try {
            val app = AppBaseApplication.application
            app.packageManager.getPackageInfo(app.packageName, 0)
        } catch (e: Exception) {
            WelderexLogApi.exception(TAG, e)
            null
        }
    }

    /** e.g. "5.2.0"; empty when the package cannot be read. */
    fun getVersionName(): String = packageInfo()?.versionName.orEmpty()

    /** The version code; 0 when the package cannot be read. */
    fun getVersionCode(): Long = packageInfo()?.let { PackageInfoCompat.getLongVersionCode(it) } ?: 0L
}
