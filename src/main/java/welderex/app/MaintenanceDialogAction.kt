package welderex.app

import android.content.DialogInterface
import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.pojo.ServerMaintainInfo

fun showMaintenanceDialog(activity: BaseActivity, info: ServerMaintainInfo) {
    // Shows the maintenance info's title, content and button text.
    AppNavigator.showNoticeDialog(activity, info.title, info.content, info.button, MaintenanceDialogAction(), null, null)
}

/**
 * The button of the server's maintenance bulletin or warning: the notice is read, the dialog
 * closes and the app goes on.
 */
class MaintenanceDialogAction : (DialogInterface?) -> Unit {
    override fun invoke(dialog: DialogInterface?) {
        dialog?.dismiss()
    }
}
