package welderex.app

import android.content.DialogInterface
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.dict.ui.WordPagesActivity

class ClearDataConfirmListener(private val activity: WordPagesActivity) : (DialogInterface?) -> Unit {
    /**
     * The dialog may be null. App data is cleared before the restart, so the restarted app does
     * not see the old data.
     */
    override fun invoke(dialog: DialogInterface?) {
        dialog?.dismiss()
        BaseApplication.appData.clear()
        BaseApplication.restart(activity.activeActivity, null, null)
    }
}
