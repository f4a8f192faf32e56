package welderex.app

// Kept out of the build (listed in excluded-sources.txt): the branches of DispatchingClickListener2
// whose target screens are not in the build (StudyReviewFragment with ReviewTab,
// OffLineCikuDownLoadActivity, AppPromotionPageActivity,
// ContactUsDialog). Their lines stand as they were in DispatchingClickListener2.kt.

import android.view.View

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.auth.ui.AppDetailActivity
import cn.telleto.android.digitize.module.lesson.ui.StudyReviewFragment
import cn.telleto.android.digitize.module.set.ui.OffLineCikuDownLoadActivity

import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.repo.operation.widget.AppPromotionPageActivity
import com.welderex.lib.ocr.OcrHistoryActivity
import com.welderex.policy.api.WelderexUserPolicyApi
import com.welderex.policy.ui.ContactUsDialog

// Shared click listener; callbackId selects which screen's handler runs on target.
class DispatchingClickListener2Pending(val target: Any, val callbackId: Int) : View.OnClickListener {
	override fun onClick(v: View?) {
		// Each callbackId expects a matching target type; a mismatched pair throws
		// ClassCastException on click.
		when (callbackId) {
			1 -> with(target as StudyReviewFragment) {
                this.initData(ReviewTab.TAB_NORMAL)
            }
			2 -> with(target as OffLineCikuDownLoadActivity) {
                finishActivity()
            }
			4 -> with(target as AppPromotionPageActivity) {
                initData2()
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
