/*
 * Dismisses the given dialog, if any, then starts the login flow from the vocabulary list
 * activity.
 */
package welderex.app

import android.content.DialogInterface

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.index.ui.VocabularyListActivity

class VocabularyDismissAction(private val activity: VocabularyListActivity) : (DialogInterface?) -> Unit {

    override operator fun invoke(di: DialogInterface?) {
        di?.dismiss()
        BaseApplication.instance.startLogin(activity, null, null)
    }
}
