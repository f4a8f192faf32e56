package welderex.app

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.welderex.log.api.WelderexLogApi

/**
 * Runtime permissions: runs an action once a permission is granted, asking the user first when
 * it is not granted yet.
 */
class PermissionHelper {
    companion object {
        private const val TAG = "PermissionHelper"

        /**
         * Runs onGranted at once when permission is granted; otherwise asks the user, and runs it
         * when the user grants it. A refusal only logs. requestCode tells the requests apart.
         */
        fun requestPermission(activity: ComponentActivity?, permission: String, requestCode: Int, onGranted: () -> Unit) {
            if (activity == null) return
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                onGranted()
                return
            }
            var launcher: ActivityResultLauncher<String>? = null
            launcher = activity.activityResultRegistry.register(
                "$TAG#$requestCode#${System.nanoTime()}", ActivityResultContracts.RequestPermission()
            ) { granted ->
                launcher?.unregister()
                if (granted) {
                    onGranted()
                } else {
                    WelderexLogApi.uLog("onRefuse permission: $permission requestCode=$requestCode")
                }
            }
            launcher.launch(permission)
        }

        /**
         * The same for a fragment, asked through its activity; nothing happens when it is not
         * attached.
         */
        fun requestPermission(fragment: Fragment, permission: String, requestCode: Int, onGranted: () -> Unit) {
            requestPermission(fragment.activity, permission, requestCode, onGranted)
        }

        /**
         * Opens the system settings page of this app, where the user can grant permissions.
         */
        fun openPermissionSettings(context: Context?) {
            if (context == null) return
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
