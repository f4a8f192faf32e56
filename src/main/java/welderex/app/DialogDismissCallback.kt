/*
 * Dismiss callback for a dialog shown from the words index list: it closes the dialog when one is
 * given, then starts login from the fragment's activity.
 */
package welderex.app

import android.content.DialogInterface
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.dict.ui.WordsIndexListFragment

class DialogDismissCallback(
    val fragment: WordsIndexListFragment
) : Function1<DialogInterface?, Unit> {
    override fun invoke(dialog: DialogInterface?): Unit {
        dialog?.dismiss()
        BaseApplication.instance
        BaseApplication.instance.startLogin(fragment.activity, null, null)
        return Unit
    }
}
