package com.welderex.account.ui

import android.content.Intent
import android.widget.TextView

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.base.AppBaseActivity

import welderex.app.AccountHub
import welderex.app.OtherLoginCoroutine
import welderex.app.ThirdPartyLoginHandler
import welderex.hub.LoginManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Signs in with a third-party account (extra_other_login_channel: qq, wechat, weibo or huawei):
 * starts the channel's sign-in, then signs its account in on the account server. Answers
 * RESULT_OK once signed in; action_next_intent opens afterwards.
 */
class WelderexOtherLoginActivity : AppBaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_account_page

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).setText(R.string.account_sign_on)
        findViewById<android.view.View>(R.id.btn_back).setOnClickListener { finish() }
    }

    override fun initData2() {
        val channel = intent.getStringExtra("extra_other_login_channel")
        LoginManager.otherLoginCallback = ThirdPartyLoginHandler(channel, this)
        when (channel) {
            "qq" -> LoginManager.signInWithQQ(this)
            "wechat" -> LoginManager.signInWithWeixin(this)
            "huawei" -> LoginManager.signInWithHuawei(this)
            "weibo" -> startActivity(Intent(this, SinaWeiboActivity::class.java))
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LoginManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    fun dismissLoading() {
        dismissLoadingDialog()
    }

    /**
     * Signed in (with the user's info fetched) or not: the server's message was shown on failure.
     */
    fun onLoginFinished(success: Boolean) {
        if (success) {
            intent.getParcelableExtra<Intent>("action_next_intent")?.let { startActivity(it) }
            setResult(RESULT_OK)
        }
        finish()
    }

    companion object {
        /**
         * Signs the third-party account (loginType: qq 0, weibo 1, wechat 2, huawei 3) in on the
         * account server, then fetches the user's info.
         */
        fun thirdPartyLogin(activity: WelderexOtherLoginActivity, loginType: Int, openId: String?, name: String?, avatar: String?) {
            if (openId.isNullOrEmpty()) {
                activity.onLoginFinished(false)
                return
            }
            activity.showLoadingDialogById(R.string.account_signing_on)
            activity.launch {
                val result = withContext(Dispatchers.IO) {
                    AccountHub.login(loginType, null, null, null, null, openId, name, null, null, null)
                }
                if (result.state == 1) {
                    OtherLoginCoroutine(activity, activity).run()
                } else {
                    activity.dismissLoading()
                    WelderexAppUiApi.showToast(result.msg)
                    activity.onLoginFinished(false)
                }
            }
        }
    }
}
