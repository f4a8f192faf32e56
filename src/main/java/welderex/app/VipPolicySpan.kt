/*
 * Clickable span that opens the autopay agreement page for 10032 from the fragment's activity,
 * drawn without underline in a fixed color.
 */
package welderex.app

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

import cn.telleto.android.digitize.module.purchase.ui.ModuleUserVipInfoFragment

import com.welderex.policy.api.WelderexUserPolicyApi

class VipPolicySpan(private val fragment: ModuleUserVipInfoFragment) : ClickableSpan() {
    override fun onClick(view: View) {
      WelderexUserPolicyApi.showWebPage(
        fragment.activity, AppUrls.autopayAgreementUrl, null,
        "10032"
      )
    }

    /**
     * super sets the link color and underline first, so both are overridden after it.
     */
    override fun updateDrawState(ds: TextPaint) {
      super.updateDrawState(ds)
      ds.isUnderlineText = false
      ds.color = Color.parseColor("#FFFFFF")
    }
  }
