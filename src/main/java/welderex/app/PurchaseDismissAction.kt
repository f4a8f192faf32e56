/*
 * Closes the purchase dialog if there is one, refreshes the activity's current page, then stores
 * true under preference key "082".
 */
package welderex.app

import cn.telleto.android.digitize.module.dict.ui.WordPagesActivity
import cn.telleto.android.digitize.widgets.dialog.DialogPurchase

class PurchaseDismissAction(
    private val purchaseDialog: DialogPurchase?,
    private val activity: WordPagesActivity,
) : () -> Unit {
    override fun invoke() {
        purchaseDialog?.dismiss()
        WordPagesActivity.refreshCurrentPage(activity)
        PreferenceDelegate.putPreference("082", true)
    }
}
