package welderex.app

import android.app.Activity
import android.content.DialogInterface
import cn.telleto.android.digitize.app.BaseApplication

/**
 * Confirm action of the "sign on to collect" prompt of a word shown in the contextual dictionary
 * view: closes the prompt and opens the sign-in page from the view's activity.
 */
class SignOnDialogAction(private val dictView: ContextualDictView) : (DialogInterface?) -> Unit {
    override fun invoke(dialog: DialogInterface?) {
        dialog?.dismiss()
        BaseApplication.instance.startLogin(dictView.context as? Activity, null, null)
    }
}
