/*
 * When invoked, opens the read-purchase dialog on the activity's active activity with request code
 * 101, and attaches a PurchaseResultHandler for the activity if a result object comes back.
 */
package welderex.app

import cn.telleto.android.digitize.module.base.BaseActivity
import cn.telleto.android.digitize.module.home.ui.HomeModuleWanXianChuActivity

import kotlin.jvm.internal.Lambda

class PurchaseDialogOpener(
    val activity: HomeModuleWanXianChuActivity,
    val message: String
) : Lambda<Unit>(0),
    Function0<Unit> {
    override fun invoke() {
        val baseActivity: BaseActivity? = activity.activeActivity
        val requestCode: Int = 101
        val factory = AppNavigator.showReadPurchaseDialog(baseActivity, message, requestCode)
        if (factory != null) {
            factory.purchaseListener = PurchaseResultHandler(activity)
        }
    }
}
