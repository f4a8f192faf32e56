package welderex.app

import android.app.Activity
import cn.telleto.android.digitize.pojo.ServerMaintainInfo

object ServerMaintainChecker {

    /**
     * The server's notice that the app cannot be used now (action "exit"): it cannot be
     * dismissed, and its button closes the app.
     */
    fun showForceNewVersionAlert(activity: Activity, info: ServerMaintainInfo) {
        if (activity.isFinishing) return
        AppNavigator.showNoticeDialog(activity, info.title, info.content, info.button, { dialog ->
            dialog?.dismiss()
            activity.finishAffinity()
        }, null, null)
    }
}
