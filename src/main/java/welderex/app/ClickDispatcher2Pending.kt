/*
 * Dispatches a click by clickId to one of several owners. Id 0 starts payment in the VIP payment
 * fragment, ids 1, 4 and 6 each call one click method on their screen, and any other id submits
 * the account cancellation. For id 0, a module with no buy-confirm text pays at once, while one
 * with such text first shows a confirm dialog whose callback carries the payment on. The owner is
 * cast per id, so it must be of that id's type.
 */
package welderex.app

// Kept out of the build (listed in excluded-sources.txt): the branches of ClickDispatcher2 whose
// target screens are not in the build (StudyVipPaymentFragment, StudyReviewFragmentSplit,
// DialogWordSelfWrite, AppPromotionPageDialog,
// UserAccountCancellationConfirmDialog). Their lines stand as they were
// in ClickDispatcher2.kt; move each back into that if-chain when its screen joins the build.

import android.view.View
import android.widget.TextView

import cn.telleto.android.digitize.module.auth.ui.StudyVipPaymentFragment
import cn.telleto.android.digitize.module.lesson.ui.StudyReviewFragmentSplit
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.dialog.DialogWordSelfWrite

import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.framework.base.AppBaseActivity
import com.welderex.framework.repo.operation.widget.AppPromotionPageDialog
import com.welderex.lib.welderex_lib_ocr_recognition.databinding.FragmentOcrImageHistoryDetailBinding
import com.welderex.log.api.WelderexLogApi
import com.welderex.policy.api.WelderexUserPolicyApi
import com.welderex.policy.ui.UserAccountCancellationConfirmDialog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ClickDispatcher2Pending(val owner: Any, val clickId: Int) : View.OnClickListener {
  override fun onClick(view: View?) {
    val index = clickId
    if (index == 0) {
      val obj = owner as StudyVipPaymentFragment
      // The directPay path calls the view model's startPay even when no local module info parses.
      // The other path needs that info and returns without it.
      if (obj.directPay) {
        // With no module id the click does nothing, in either path.
        val moduleId = obj.moduleId ?: return
        val moduleIntro = ModuleInfoParser.parseLocalModuleInfo(
          moduleId, obj.getViewModel().gson
        )

        // A null module info and empty confirm text both count as nothing to confirm, so payment
        // starts straight away.
        if (moduleIntro?.introInfo?.buyConfirmText.isNullOrEmpty()) {
          // The activity is passed only if it is an AppBaseActivity; otherwise startPay gets null.
          obj.getViewModel().startPay(
            obj.activity as? AppBaseActivity,
            moduleId,
            StudyVipPaymentFragment.PayResultCallback(obj)
          )
        } else {
          // The dialog shows the confirm text, and its callback holds the fragment and the module
          // id so payment can go on after confirming.
          AppNavigator.showConfirmDialog(obj.activity,
            moduleIntro?.introInfo?.buyConfirmText ?: "",
            StudyVipPaymentFragment.DirectPayConfirmCallback(
              obj, moduleId
            )
          )
        }
      } else {
        val moduleId = obj.moduleId ?: return
        val moduleIntro = ModuleInfoParser.parseLocalModuleInfo(
          moduleId, obj.getViewModel().gson
        )
        if (moduleIntro == null) {
          return
        }
        if (moduleIntro.introInfo?.buyConfirmText.isNullOrEmpty()) {
          // Pays with the parsed module info when there is nothing to confirm.
          obj.payForModule(moduleId, moduleIntro)
        } else {
          AppNavigator.showConfirmDialog(obj.activity,
            moduleIntro.introInfo?.buyConfirmText ?: "",
            StudyVipPaymentFragment.ModulePayConfirmCallback(
              obj,
              moduleIntro,
              moduleId
            )
          )
        }

      }
    } else if (index == 1) {
      (owner as StudyReviewFragmentSplit).onReviewClick()
    } else if (index == 4) {
      (owner as DialogWordSelfWrite).onSelfWriteClick()
    } else if (index == 6) {
      (owner as AppPromotionPageDialog).onPromotionClick()
    } else {
      //点击确认注销
      val dialog = owner as UserAccountCancellationConfirmDialog
      // The listener is looked up on every click. With none registered, the click is only logged
      // and the dialog stays as it is.
      val onWelderexAccountCancellationListener = WelderexUserPolicyApi.getOnWelderexAccountCancellationListener()
      if (onWelderexAccountCancellationListener == null) {
        WelderexLogApi.eLog("submitAccountCancellation() failed onWelderexAccountCancellationListener=null!")
      } else {
        val loading = dialog.loadingView
        // The loading view is optional. The dialog is made non-cancelable so back or an outside
        // touch cannot close it while the cancellation runs.
        loading?.visibility = View.VISIBLE
        dialog.setCancelable(false)
        // cancelAccount runs in a coroutine on the main dispatcher, launched from the dialog's own
        // scope.
        dialog.launch(Dispatchers.Main) {
          dialog.cancelAccount(onWelderexAccountCancellationListener)
        }
      }
    }
  }
}
