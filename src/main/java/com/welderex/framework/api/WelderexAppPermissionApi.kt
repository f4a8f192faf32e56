package com.welderex.framework.api

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.base.AppDispatcherActivity
import com.welderex.log.api.WelderexLogApi

/**
 * Runtime permission checks and requests. Results of a request come back through the
 * AppDispatcherActivity that asked.
 */
class WelderexAppPermissionApi {
    companion object {
        private val TAG by lazy { this.javaClass.simpleName }

        private const val REQUEST_CODE_NOTIFICATION = 1010

        fun isPermissionGranted(permission: String): Boolean {
            return ContextCompat.checkSelfPermission(AppBaseApplication.application, permission) ==
                PackageManager.PERMISSION_GRANTED
        }

        /**
         * Runs onGranted at once when the permission is held; otherwise asks for it (dimming the
         * screen while the system dialog is up) and runs onGranted or onDenied with the answer.
         * Only an AppDispatcherActivity receives the answer; elsewhere the request is only made.
         */
        fun doSomethingWithCheckPermissionInActivity(
            activity: Activity,
            permission: String,
            requestCode: Int,
            onGranted: () -> Unit,
            onDenied: (() -> Unit)? = null
        ) {
            if (isPermissionGranted(permission)) {
                onGranted()
                return
            }
            WelderexLogApi.uLog("request permission $permission requestCode=$requestCode")
            if (activity is AppDispatcherActivity) {
                activity.onPermissionGranted = onGranted
                activity.onPermissionDenied = onDenied
                activity.setGlobalOverlayVisible(true)
            } else {
                WelderexLogApi.wLog("$TAG permission result of ${activity.javaClass.simpleName} is not delivered")
            }
            ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
        }

        fun isNotificationPermissionsGranted(activity: Activity): Boolean {
            return NotificationManagerCompat.from(activity).areNotificationsEnabled()
        }

        /**
         * Asks for the notification permission and answers the callback with the result. Before
         * Android 13 the permission cannot be asked for: the app's notification settings open and
         * the callback gets the current state.
         */
        fun requestNotificationPermission(activity: Activity, callback: (Boolean) -> Unit) {
            if (isNotificationPermissionsGranted(activity)) {
                callback(true)
                return
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                doSomethingWithCheckPermissionInActivity(
                    activity,
                    Manifest.permission.POST_NOTIFICATIONS,
                    REQUEST_CODE_NOTIFICATION,
                    { callback(true) },
                    { callback(false) }
                )
            } else {
                try {
                    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                    activity.startActivity(intent)
                } catch (e: Exception) {
                    WelderexLogApi.exception(TAG, e)
                }
                callback(isNotificationPermissionsGranted(activity))
            }
        }
    }
}
