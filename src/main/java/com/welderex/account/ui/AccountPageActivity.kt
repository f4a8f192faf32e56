package com.welderex.account.ui

import android.widget.TextView
import androidx.annotation.StringRes

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.welderex.framework.base.AppBaseActivity

import welderex.app.ActionClickListener
import welderex.app.DispatchingClickListener2

/**
 * An account page whose request the account server here does not offer (no such call in the
 * app's account client): it shows its title and says so; back closes it.
 */
abstract class AccountPageActivity(@StringRes private val titleId: Int) : AppBaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_account_page

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).setText(titleId)
        findViewById<TextView>(R.id.tv_message).setText(R.string.account_not_available)
        findViewById<android.view.View>(R.id.btn_back).setOnClickListener { finish() }
    }

    override fun initData2() {
    }
}

/** Changes the bound mobile number (extra_old_mobile: the number bound now). */
class WelderexUnBindMobileActivity : AccountPageActivity(R.string.account_unbind_mobile)

/** Binds an email address to the account; links the agreement and the privacy policy. */
class WelderexBindEmailActivity : AccountPageActivity(R.string.login_bind_email) {
    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_user_agreement).apply {
            visibility = android.view.View.VISIBLE
            setOnClickListener(ActionClickListener(this@WelderexBindEmailActivity, 5))
        }
        findViewById<TextView>(R.id.tv_privacy_policy).apply {
            visibility = android.view.View.VISIBLE
            setOnClickListener(DispatchingClickListener2(this@WelderexBindEmailActivity, 3))
        }
    }
}

/** Sets a password (extra_force_setting: the account has none yet). */
class WelderexSetPasswordActivity : AccountPageActivity(R.string.account_password)

/** Changes the password. */
class WelderexResetPasswordActivity : AccountPageActivity(R.string.change_password)

/** Weibo sign-in, for binding a Weibo account. */
class SinaWeiboActivity : AccountPageActivity(R.string.account_weibo)
