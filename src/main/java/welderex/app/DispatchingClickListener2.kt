/*
 * Routes clicks from several screens through one listener: callbackId picks a branch that casts
 * target to that screen's class and acts on it. Branch 0 buys the one-time item, 3 shows the
 * privacy policy, and 5 toggles every row's selection in the OCR history list. Other ids do
 * nothing, and a target of the wrong class throws ClassCastException.
 */
package welderex.app

import android.view.View

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.auth.ui.AppDetailActivity
import cn.telleto.android.digitize.module.auth.ui.PayResultCallback

import com.welderex.account.ui.WelderexBindEmailActivity
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.lib.ocr.OcrHistoryActivity
import com.welderex.pay.api.WelderexAppPayApi
import com.welderex.policy.api.WelderexUserPolicyApi

// Shared click listener; callbackId selects which screen's handler runs on target.
class DispatchingClickListener2(val target: Any, val callbackId: Int) : View.OnClickListener {
	override fun onClick(v: View?) {
		when (callbackId) {
			0 -> with(target as AppDetailActivity) {
                // first throws if no entry has payType "onetime"; a null priceInfo or list skips
                // the click.
                priceInfo?.quantity_subs?.first { it.payType == "onetime" }?.run {
                    if (needLogin && !WelderexAppAccountApi.isLogin()) {
                        BaseApplication.instance.startLogin(this@with, null, null)
                    } else {
                        WelderexAppPayApi.startPay(this@with,
                            quantity = "1",
                            price = priceText,
                            grant = "2568192",
                            ctype = null,
                            callback = PayResultCallback(this@with)
                        )
                    }
                }

            }
			3 -> with(target as WelderexBindEmailActivity) {
                WelderexUserPolicyApi.showUserPrivacyPolicy(this@with, WelderexAppEnvApi.atypeId.toString())
            }
			5 -> with(target as OcrHistoryActivity) {
                // A null list counts as not all selected. With 2 of 3 rows checked, all become
                // checked; with 3 of 3, all are cleared.
                val isAllSelected = adapter.dataList?.all { it.checked } == true
                if (isAllSelected) {
                    adapter.dataList?.forEach { it.checked = false }
                } else {
                    adapter.dataList?.forEach { it.checked = true }
                }
                // Rows were changed in place, so the list is redrawn before the button state is
                // refreshed.
                adapter.notifyDataSetChanged()
                updateSelectButton()
            }
		}
	}
}
