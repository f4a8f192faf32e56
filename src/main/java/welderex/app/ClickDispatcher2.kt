/*
 * Routes a click to one action chosen by clickId, casting owner to the type that id expects: a
 * list view holder, the settings screen, the devices screen, an OCR history binding or the photo
 * translation screen.
 */
package welderex.app

import android.view.View
import com.welderex.lib.ocr.PhotoTranslationActivity
import android.widget.TextView

import cn.telleto.android.digitize.module.set.ui.SettingActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.chad.library.adapter.base.BaseViewHolder
import com.welderex.account.ui.WelderexDevicesActivity
import com.welderex.lib.welderex_lib_ocr_recognition.databinding.FragmentOcrImageHistoryDetailBinding
import com.welderex.policy.api.WelderexUserPolicyApi

/**
 * owner must be the type that clickId's branch casts to, or the click throws ClassCastException;
 * ids other than 2, 3, 5, 7 and 8 do nothing.
 */
class ClickDispatcher2(val owner: Any, val clickId: Int) : View.OnClickListener {
  override fun onClick(view: View?) {
    val index = clickId
    if (index == 2) {
      (owner as BaseViewHolder).itemView.findViewById<TextView>(R.id.tv_item_robot_text).callOnClick()
    } else if (index == 3) {
      var activity: SettingActivity = owner as SettingActivity
      WelderexUserPolicyApi.showUserServicesAgreement(activity as SettingActivity, "10032")
    } else if (index == 5) {
      (owner as WelderexDevicesActivity).finish()
    } else if (index == 7) {
      // Each click flips the switch's translated flag.
      val toggleView = (owner as FragmentOcrImageHistoryDetailBinding).toggleSwitch
      toggleView.translated = !toggleView.translated
    } else if (index == 8) {
      (owner as PhotoTranslationActivity).onPhotoTranslationClick()
    }
  }
}
