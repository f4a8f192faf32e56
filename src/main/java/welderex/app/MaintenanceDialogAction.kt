package welderex.app

import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.pojo.ServerMaintainInfo

fun showMaintenanceDialog(activity: BaseActivity, info: ServerMaintainInfo) {
    // Shows the maintenance info's title, content and button text.
    DialogFactory.show(activity, true, info.title, info.content, null, info.button)
}
