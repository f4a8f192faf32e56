package welderex.app

import android.content.DialogInterface
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.dict.ui.WordPagesActivity

class ClearDataConfirmListener(private val activity: WordPagesActivity) : (DialogInterface?) -> Unit {
    /**
     * The dialog may be null. Confirming the sign-in prompt opens the sign-in page.
     */
    override fun invoke(dialog: DialogInterface?) {
        dialog?.dismiss()
        BaseApplication.instance
        BaseApplication.instance.startLogin(activity.activeActivity, null, null)
    }
}
