package com.welderex.policy.ui

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.policy.api.WelderexUserPolicyApi
import welderex.app.AppUrls

/**
 * The agreement to the member service policy shown above a purchase button: a check box and the
 * policy's name, which opens the policy page once [bindPolicyPage] has been called.
 */
class AppMemberServicePolicyView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val agreeBox = CheckBox(context)
    private val policyText = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        policyText.setText(R.string.member_service_policy_agree)
        addView(agreeBox)
        addView(policyText)
    }

    /** True when the user has ticked the agreement. */
    fun isAgreed(): Boolean = agreeBox.isChecked

    /** A tap on the policy's name opens the member service policy in [activity]. */
    fun bindPolicyPage(activity: Activity) {
        policyText.setOnClickListener {
            WelderexUserPolicyApi.showWebPage(activity, AppUrls.memberServicePolicyUrl, null, "10032")
        }
    }
}
