package com.welderex.account.ui

import android.view.View
import android.widget.Button
import android.widget.TextView

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.welderex.account.repo.network.pojo.AccountLoginBean

import welderex.app.AccountHub
import welderex.app.ClickDispatcher

/**
 * Binds a mobile number with the code the account server sends to it (passport autobind), on the
 * sign-on page's form without the password. A third-party account caught before (extras
 * extra_openid, extra_account_type, extra_account_name) is bound along with it. Answers RESULT_OK
 * once bound; action_next_intent opens afterwards.
 */
class WelderexBindMobileActivity : WelderexSignOnActivity() {

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tv_title).setText(R.string.account_bind_phone)
        passwordView.visibility = View.GONE
        findViewById<Button>(R.id.btn_sign_on).setText(R.string.account_bind_phone)
        findViewById<TextView>(R.id.tv_privacy_policy).apply {
            visibility = View.VISIBLE
            setOnClickListener(ClickDispatcher(this@WelderexBindMobileActivity, 2))
        }
    }

    override fun login(mobile: String, password: String?, code: String?): AccountLoginBean =
        AccountHub.login(intent.getIntExtra("extra_account_type", -1), mobile, null, null, code,
            intent.getStringExtra("extra_openid"), intent.getStringExtra("extra_account_name") ?: mobile, null, null, null)
}
