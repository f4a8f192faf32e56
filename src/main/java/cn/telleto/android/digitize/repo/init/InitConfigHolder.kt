package cn.telleto.android.digitize.repo.init

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.welderex.log.api.WelderexLogApi
import welderex.app.AppNavigator

object InitConfigHolder {
    const val TAG = "InitConfigHolder"

    /**
     * The server requires a newer version: a dialog that cannot be dismissed. positive opens
     * the app's page in the app store to update; negative closes the app.
     */
    fun showForceUpdateDialog(activity: Activity, title: String, content: String, positive: String, negative: String) {
        if (activity.isFinishing) return
        AppNavigator.showNoticeDialog(activity, title, content, positive, {
            try {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (e: ActivityNotFoundException) {
                WelderexLogApi.exception(TAG, e)
            }
        }, negative, { dialog ->
            dialog?.dismiss()
            activity.finishAffinity()
        })
    }
}
