/*
 * Sends the user to the platform's app-details settings screen for this package, so that
 * permissions refused earlier can be granted there. If no settings activity is found, the
 * exception is logged and the caller does not crash.
 */
package welderex.app

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.welderex.log.api.WelderexLogApi

class PermissionHelper {
    companion object {
        private const val TAG = "PermissionHelper"

        /**
         * Opens the system settings page of this app, where the user can grant the permissions
         * refused before.
         */
        fun openPermissionSettings(context: Context?) {
            if (context == null) return
            // NEW_TASK lets a context that is not an Activity, such as the application context,
            // start the screen.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                WelderexLogApi.exception(TAG, e)
            }
        }
    }
}
