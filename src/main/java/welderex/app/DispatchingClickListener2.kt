package welderex.app

import android.view.View

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.auth.ui.AppDetailActivity
import cn.telleto.android.digitize.module.lesson.ui.StudyReviewFragment
import cn.telleto.android.digitize.module.set.ui.OffLineCikuDownLoadActivity

import com.welderex.account.ui.WelderexBindEmailActivity
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.repo.operation.widget.AppPromotionPageActivity
import com.welderex.lib.ocr.OcrHistoryActivity
import com.welderex.policy.api.WelderexUserPolicyApi
import com.welderex.policy.ui.ContactUsDialog

// Shared click listener; callbackId selects which screen's handler runs on target.
class DispatchingClickListener2(val target: Any, val callbackId: Int) : View.OnClickListener {
	override fun onClick(v: View?) {
		// Each callbackId expects a matching target type; a mismatched pair throws
		// ClassCastException on click.
		when (callbackId) {
			0 -> with(target as AppDetailActivity) {
                // Only the onetime entry is used; a null price info or list makes the click do
                // nothing.
                priceInfo?.quantity_subs?.first { it.payType == "onetime" }?.run {
                    if (needLogin && !WelderexAppAccountApi.isLogin()) {
                        BaseApplication.instance.startLogin(this@with, null, null)
                    } else {
                        this@with.viewModel.startPay(this@with,
                            "1",
                            priceText,
                            "2568192",
                            callback = AppDetailActivity.PayResultCallback(this@with)
                        )
                    }
                }

            }
			1 -> with(target as StudyReviewFragment) {
                this.initData(ReviewTab.TAB_NORMAL)
            }
			2 -> with(target as OffLineCikuDownLoadActivity) {
                finishActivity()
            }
			3 -> with(target as WelderexBindEmailActivity) {
                WelderexUserPolicyApi.showUserPrivacyPolicy(this@with, WelderexAppEnvApi.atypeId.toString())
            }
			4 -> with(target as AppPromotionPageActivity) {
                initData2()
            }
			5 -> with(target as OcrHistoryActivity) {
                // An empty list counts as all selected, so it takes the clear branch; a null list
                // gives false.
                val isAllSelected = adapter.infos?.all { it.checked } == true
                if (isAllSelected) {
                    adapter.infos?.forEach { it.checked = false }
                } else {
                    adapter.infos?.forEach { it.checked = true }
                }
                // Every row's flag may have changed, so the whole list is redrawn before the
                // button updates.
                adapter.notifyDataSetChanged()
                updateSelectButton()
            }
			else -> with(target as ContactUsDialog) {
                // A dialog with no activity ignores the click and stays open.
                if (activity != null) {
                    WelderexUserPolicyApi.showContactCustomerServiceDialog(activity)
                    dismiss()
                }
            }
		}
	}
}
