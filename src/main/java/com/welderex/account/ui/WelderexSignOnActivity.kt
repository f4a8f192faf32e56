/*
 * Drives the sign-on form: it asks for a verification code for the typed mobile number, and it
 * signs on with a password, a code or both. Both actions make their server call on the IO
 * dispatcher and report on the message view; state 1 counts as success. After a successful sign-on
 * the page opens action_next_intent if one was given, answers RESULT_OK and closes. Subclasses
 * reuse the form by overriding initView and login, which signOn calls unchanged.
 */
package com.welderex.account.ui

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.welderex.account.repo.network.pojo.AccountLoginBean
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.base.AppBaseActivity
import com.welderex.log.api.WelderexLogApi

import welderex.app.AccountHub

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The own account's sign-on page: a mobile number with its password, or with a verification code
 * the account server sends (a new number signs up with either). Extras:
 * extra_page_title, extra_account_id (the number to fill in), action_next_intent (opened once
 * signed in), action_flashmob / action_flashticket (a one-key sign-in the server asked to finish).
 */
open class WelderexSignOnActivity : AppBaseActivity() {

    /**
     * Each getter looks the view up on every access, so it works only after the layout is set. A
     * subclass can hide or relabel the same views.
     */
    protected val mobileView: EditText get() = findViewById(R.id.et_mobile)
    protected val passwordView: EditText get() = findViewById(R.id.et_password)
    protected val codeView: EditText get() = findViewById(R.id.et_vcode)
    protected val messageView: TextView get() = findViewById(R.id.tv_message)

    override fun getLayoutId(): Int = R.layout.activity_welderex_sign_on

    override fun initView() {
        findViewById<TextView>(R.id.tv_title).text =
            intent.getStringExtra("extra_page_title") ?: getString(R.string.account_sign_on)
        // An explicit extra_account_id wins; otherwise the last signed-in account's mobile is
        // filled in, or nothing.
        mobileView.setText(intent.getStringExtra("extra_account_id") ?: WelderexAppAccountApi.getLastLoginUserInfo()?.mobile)
        findViewById<Button>(R.id.btn_get_vcode).setOnClickListener { requestCode() }
        findViewById<Button>(R.id.btn_sign_on).setOnClickListener { signOn() }
    }

    override fun initData2() {
    }

    private fun requestCode() {
        val mobile = mobileView.text.toString().trim()
        if (mobile.isEmpty()) {
            messageView.setText(R.string.account_mobile_invalid)
            return
        }
        // Only emptiness is checked before the server is asked. On success a fixed text shows;
        // otherwise the server's own message shows.
        launch {
            val result = withContext(Dispatchers.IO) { AccountHub.requestVerifyCode(mobile, false) }
            messageView.text = if (result.state == 1) getString(R.string.account_vcode_sent) else result.msg
        }
    }

    private fun signOn() {
        val mobile = mobileView.text.toString().trim()
        // The password keeps its spaces while the code is trimmed. Each becomes null when empty,
        // and at least one must remain.
        val password = passwordView.text.toString().takeIf { it.isNotEmpty() }
        val code = codeView.text.toString().trim().takeIf { it.isNotEmpty() }
        if (mobile.isEmpty()) {
            messageView.setText(R.string.account_mobile_invalid)
            return
        }
        if (password == null && code == null) {
            messageView.setText(R.string.account_password_or_vcode)
            return
        }
        showLoadingDialogById(R.string.account_signing_on)
        // login runs on the IO dispatcher, so any override runs off the main thread and must not
        // touch views.
        launch {
            val result = withContext(Dispatchers.IO) { login(mobile, password, code) }
            // The dialog closes before either outcome, so after a failure the form stays usable
            // for another try.
            dismissLoadingDialog()
            WelderexLogApi.uLog("$name signOn() mobile=$mobile state=${result.state}")
            if (result.state == 1) {
                intent.getParcelableExtra<Intent>("action_next_intent")?.let { startActivity(it) }
                setResult(RESULT_OK)
                finish()
            } else {
                messageView.text = result.msg
            }
        }
    }

    /**
     * Signs mobile in (or up) on the account server with its password or code.
     */
    protected open fun login(mobile: String, password: String?, code: String?): AccountLoginBean =
        AccountHub.login(-1, mobile, null, password, code, null, mobile,
            intent.getStringExtra("action_flashmob"), intent.getStringExtra("action_flashticket"), null)
}
