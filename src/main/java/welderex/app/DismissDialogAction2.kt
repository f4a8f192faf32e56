/*
 * Dialog callback that dismisses the dialog if one is passed, then starts login from the memorize
 * selection activity with both other arguments null.
 */
package welderex.app

import android.content.DialogInterface

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.home.ui.MemorizeSelectionActivity

class DismissDialogAction2(
  private val activity: MemorizeSelectionActivity
) : (DialogInterface?) -> Unit {
  override fun invoke(it: DialogInterface?) {
    it?.dismiss()
    BaseApplication.instance.startLogin(activity, null, null)
  }
}
