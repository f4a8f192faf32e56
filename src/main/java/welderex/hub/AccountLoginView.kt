package welderex.hub

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

/**
 * The own-account sign-on entry shown inside a one-key sign-in page: a row that opens the
 * sign-on page (phone and password or code), and the privacy row (id ll_welderex_privacy) the
 * one-key page hides in favour of its own. callback hears whether the sign-on page was opened.
 */
@SuppressLint("ViewConstructor")
class AccountLoginView(
    isBinding: Boolean,
    activity: Activity,
    pageTitle: String?,
    defaultUserId: String?,
    nextIntent: Intent?,
    flashmob: String?,
    flashticket: String?,
    showOtherLogin: Boolean,
    callback: (Boolean) -> Unit
) : LinearLayout(activity) {

    init {
        orientation = VERTICAL
        addView(TextView(activity).apply {
            gravity = Gravity.CENTER
            setText(if (isBinding) R.string.account_bind_phone else R.string.account_switch_mobile_login)
            setOnClickListener {
                if (isBinding) LoginManager.bindMobileWithOwnAccount(activity, nextIntent)
                else LoginManager.signInWithOwnAccount(activity, pageTitle, defaultUserId, nextIntent, flashmob, flashticket)
                callback(true)
            }
        })
        addView(LinearLayout(activity).apply {
            id = R.id.ll_welderex_privacy
            addView(TextView(activity).apply { setText(R.string.copy_right_title) })
        })
    }
}

/**
 * Told by AccountLoginView that the sign-on page opened: the one-key page behind it closes.
 */
class AccountLoginViewCallback : (Boolean) -> Unit {
    override fun invoke(opened: Boolean) {
        if (opened) LoginManager.quitOneKeyLoginPage()
    }

    companion object {
        @JvmField
        val INSTANCE = AccountLoginViewCallback()
    }
}
