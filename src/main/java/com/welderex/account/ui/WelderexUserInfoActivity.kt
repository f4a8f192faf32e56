/*
 * Shows and edits the logged-in user's account settings: email, mobile, password, third-party
 * bindings and account cancellation. Rows are filled from the stored account returned by
 * WelderexAppAccountApi.getLoginUserInfo, which is cached in accountInfo and reloaded by several
 * handlers when it is null. Email, mobile and password clicks start child screens with request
 * codes 10001, 10002 and 10004, and onActivityResult maps their results back onto the rows.
 * Third-party rows go through bindOrUnbindThirdParty, which either starts a login whose callback
 * binds the account or shows a dialog that calls unbindAccountRequest. The WeChat receiver is
 * registered in initData2 and removed in onDestroy.
 */
package com.welderex.account.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.welderex.account.repo.network.pojo.AccountWeiXinLoginEvent
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppAuthApi
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppJsonApi
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.framework.api.WelderexAppShareApi
import com.welderex.framework.api.WelderexAppStringApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.base.AppBaseApplication
import com.welderex.framework.base.AppBaseViewBindingActivity
import com.welderex.framework.repo.db.pojo.AppAccountInfo
import com.welderex.framework.repo.network.pojo.AppBaseRequestBean
import com.welderex.log.api.WelderexLogApi
import com.welderex.policy.api.WelderexUserPolicyApi
import com.welderex.policy.listener.OnWelderexAccountCancellationListener
import com.welderex.request.api.WelderexRequestClient

import welderex.app.AccountHub
import welderex.app.ActivityClickListener
import welderex.app.ActivityUserInfoBinding
import welderex.app.ApiUrlFactory
import welderex.app.ChannelParamWriter
import welderex.app.DismissClickListener
import welderex.app.HttpRequestHelper
import welderex.app.AppInfoUtils
import welderex.app.ServerConfig
import welderex.app.PreferenceDelegate
import welderex.hub.LoginManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

class WelderexUserInfoActivity : AppBaseViewBindingActivity<ActivityUserInfoBinding>(), View.OnClickListener {
    /**
     * Cached copy of the stored account; refreshBindStatus and refreshAccountInfo overwrite it,
     * while click handlers only load it when it is still null.
     */
    private var accountInfo: AppAccountInfo? = null
    /**
     * Channel of the most recent startThirdPartyLogin call, read later by the shared login
     * callback.
     */
    private var loginChannel: String? = null

    // 微信登录回调
    private val wxEventBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                // The action must match the one registered in initData2, which is built from the
                // same package-name format; any other action is ignored.
                if (it.action == String.format("%s.wx.event.receiver", AppInfoUtils.getPackageName(AppBaseApplication.application))) {
                    // A missing extra gives null, and the event is then dropped without a login
                    // attempt.
                    val wxloginevent: AccountWeiXinLoginEvent? = it.getParcelableExtra("wx_login_event")
                    wxloginevent?.let { event ->

                        val openId = event.openId
                        val accessToken = event.access_token
                        // The open id and token are copied out before the coroutine starts, so
                        // wxLogin gets the values of this event only.
                        launch(Dispatchers.Main) {
                            wxLogin(this@WelderexUserInfoActivity, openId, accessToken)
                        }
                    }
                }
            }
        }
    }

    override fun initData2() {
        //微信登录广播
        val intentFilter = IntentFilter()
        // The action includes the package name, so only broadcasts addressed to this app's package
        // string reach the receiver.
        intentFilter.addAction("%s.wx.event.receiver".format(AppInfoUtils.getPackageName(AppBaseApplication.application)))
        // Registered with the local broadcast manager, so only senders inside this process can
        // deliver events; onDestroy unregisters with the same instance.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(wxEventBroadcastReceiver, intentFilter)
    }

    override fun initView() {
        themeStyle = 1

        binding.titleBar.tvTitle.text =
            getString(R.string.welderex_account_info_setting)

        binding.llBindHuawei.visibility =
            if (WelderexAppEnvApi.isSupportHuaweiHms) View.VISIBLE else View.GONE

        // The email row starts from a stored boolean flag that defaults to false, but
        // refreshAccountInfo below makes the row visible again whenever an account is stored.
        val isSupportEmailAccount by PreferenceDelegate("0016", false)
        binding.llEmailAccount.visibility =
            if (isSupportEmailAccount) View.VISIBLE else View.GONE
        binding.llBindSina.visibility =
            if (WelderexAppShareApi.isShareChannelAvailable("sina_weibo")) View.VISIBLE else View.GONE
        binding.llBindQq.visibility =
            if (WelderexAppShareApi.isShareChannelAvailable("qq")) View.VISIBLE else View.GONE
        // WeChat needs both a non-empty app secret and an available share channel; either one
        // missing hides the row.
        binding.llBindWeixin.visibility =
            if (LoginManager.wxAppSecret.isNotEmpty() && WelderexAppShareApi.isShareChannelAvailable(
                    "wechat_friends"
                )
            ) View.VISIBLE else View.GONE

        binding.tvAccountCancellation.text = WelderexAppStringApi.text2Html(getString(R.string.welderex_account_cancellation_request))

        // Local data is shown first so the screen is filled without waiting; the remote refresh
        // below only runs when the network is available.
        refreshAccountInfo()
        refreshBindStatus()
        if (WelderexAppRequestApi.isNetworkAvailable(this)) {
            launch {
                fetchRemoteUserInfo(this@WelderexUserInfoActivity)//刷新最新用户数据
            }
        }
        binding.llBindMob.setOnClickListener(this)
        binding.llBindEmail.setOnClickListener(this)
        binding.llBindHuawei.setOnClickListener(this)
        binding.llBindSinaStatus.setOnClickListener(this)
        binding.llBindQqStatus.setOnClickListener(this)
        binding.llBindWeixinStatus.setOnClickListener(this)
        binding.llPwdStatus.setOnClickListener(this)
        binding.tvAccountCancellation.setOnClickListener(this)
        // The back button uses its own listener rather than this activity's onClick.
        binding.titleBar.btnBack.setOnClickListener(ActivityClickListener(this, 3))
    }

    fun startThirdPartyLogin(accountType: String) {
        // Stored before the callback is replaced, so a result arriving later is routed by this
        // value.
        loginChannel = accountType
        // The callback reads the channel chosen last, not the one passed here
        LoginManager.otherLoginCallback = { unionId, _, token, openId ->
            when (loginChannel) {
                "weibo" -> launch(Dispatchers.Main) {
                    bindThirdParty(this@WelderexUserInfoActivity, openId, token, 1, unionId, false)
                }

                "qq" -> launch(Dispatchers.Main) {
                    bindThirdParty(this@WelderexUserInfoActivity, openId, token, 0, unionId, false)
                }

                "huawei" -> launch(Dispatchers.Main) {
                    bindThirdParty(this@WelderexUserInfoActivity, openId, token, 3, unionId, false)
                }

                "wechat" -> {}
            }

        }
        // Weibo uses its own activity, and the other channels go through
        // LoginManager.LoginActions.
        when (accountType) {
            "weibo" -> {
                WelderexLogApi.uLog("signInWithSinaWeibo()")
                val intent = Intent(this, SinaWeiboActivity::class.java)
                startActivity(intent)
            }
            "qq" -> LoginManager.LoginActions.signInWithQQ(
                this
            )
            "wechat" -> LoginManager.LoginActions.signInWithWeixin(
                this
            )
            "huawei" -> LoginManager.LoginActions.signInWithHuawei(
                this
            )
        }
    }

    fun bindOrUnbindThirdParty(accountType: String) {
        // Without a network a snackbar is shown and neither login nor unbinding starts.
        if (!WelderexAppRequestApi.isNetworkAvailable(this)) {
            WelderexAppUiApi.showSnackbar(window, getString(R.string.no_network))
            return
        }
        if (accountInfo == null) {
            accountInfo = WelderexAppAccountApi.getLoginUserInfo()
        }
        try {
            // A missing account or an empty thirdpart string means nothing is bound, so login
            // starts directly.
            if (accountInfo != null && !accountInfo!!.thirdpart.isNullOrEmpty()) {
                val thirdPartJson = JSONObject(
                    accountInfo!!.thirdpart
                )
                // optInt gives 0 for a missing key, so only a stored value of 1 counts as bound;
                // for example {"qq":1} opens the unbind dialog for "qq" and starts login for
                // "weibo".
                if (thirdPartJson.optInt(accountType) == 1) {
                    showUnbindDialog(accountType)
                } else {
                    startThirdPartyLogin(accountType)
                }
            } else {
                startThirdPartyLogin(accountType)
            }
        } catch (e: Exception) {
            // Malformed thirdpart JSON lands here and is only logged, so the click then does
            // nothing.
            WelderexLogApi.exception(logTag(), e)
        }
    }

    /**
     * 显示解绑对话框
     */
    fun showUnbindDialog(accountType: String) {
        val hint: String
        when (accountType) {
            "weibo" -> {
                hint = getString(R.string.unbind_weibo_account)
            }
            "qq" -> {
                hint = getString(R.string.unbind_qq_account)
            }
            "wechat" -> {
                hint = getString(R.string.unbind_weixin_account)
            }
            "huawei" -> {
                hint = getString(R.string.unbind_huawei_account)
            }
            else -> {
                // Any channel outside the four known ones gets an empty message.
                hint = ""
            }
        }
        AlertDialog.Builder(this).setTitle(R.string.unbind_account)
            .setMessage(WelderexAppStringApi.text2Html(hint))
            .setPositiveButton(R.string.unbind_account) { _, _ ->
                launch(Dispatchers.Main) {
                    showLoadingDialogById(R.string.unbind_account_loading)
                    // The request runs on the IO dispatcher while the loading dialog stays on the
                    // main thread.
                    val result = async(Dispatchers.IO) {
                        unbindAccountRequest(accountType)
                    }
                    val bean = result.await()
                    // Every state other than 1 is a failure, including the -17 bean built by
                    // unbindAccountRequest, and the server message is shown.
                    if (bean.state != 1) {
                        dismissLoadingDialog()
                        WelderexAppUiApi.showSnackbar(window, bean.msg)
                    } else {

                        // refreshBindStatus rereads the stored account, so it runs only after this
                        // user info request has finished.
                        val updateResult = async(Dispatchers.IO) {
                            AccountHub.Account.requestUserInfo()
                        }
                        updateResult.await()
                        dismissLoadingDialog()
                        WelderexAppUiApi.showSnackbar(window, R.string.unbind_account_success)
                        refreshBindStatus()
                    }
                }
            }
            .setNegativeButton(R.string.title_cancel, DismissClickListener())
            .show().getButton(DialogInterface.BUTTON_NEGATIVE)
            .setTextColor(WelderexAppUiApi.getCompatColor(R.color.account_font_color_hint))
    }

    fun refreshBindStatus() {
        // When this stored flag is false, the whole third-party section is hidden and no binding
        // state is read.
        val isSupportOtherLogin by PreferenceDelegate("0023", false)

        if (!isSupportOtherLogin) {
            binding.llOtherLogin.visibility = View.GONE
            return
        }

        try {
            accountInfo = WelderexAppAccountApi.getLoginUserInfo()
            if (accountInfo != null) {
                // Every label is reset to the unbound text first, so a channel missing from
                // thirdpart or set to 0 does not keep an earlier "bound" label.
                binding.tvHuaweiStatus.text = getString(R.string.login_bind_email)
                binding.tvSinaStatus.text = getString(R.string.login_bind_email)
                binding.tvQqStatus.text = getString(R.string.login_bind_email)
                binding.tvWeixinStatus.text = getString(R.string.login_bind_email)

                if (!accountInfo!!.thirdpart.isNullOrEmpty()) {
                    // Each channel is read with optInt, so for {"wechat":1,"qq":0} only the WeChat
                    // label changes to has_bind.
                    val thirdPartJson = JSONObject(accountInfo!!.thirdpart)
                    val huawei = thirdPartJson.optInt("huawei")
                    val weixin = thirdPartJson.optInt("wechat")
                    val weibo = thirdPartJson.optInt("weibo")
                    val qq = thirdPartJson.optInt("qq")

                    if (huawei == 1) {
                        binding.tvHuaweiStatus.text = getString(R.string.has_bind)
                    }

                    if (weixin == 1) {
                        binding.tvWeixinStatus.text = getString(R.string.has_bind)
                    }

                    if (weibo == 1) {
                        binding.tvSinaStatus.text = getString(R.string.has_bind)
                    }

                    if (qq == 1) {
                        binding.tvQqStatus.text = getString(R.string.has_bind)
                    }
                }
            }
        } catch (e: Exception) {
            // A thirdpart string that is not a JSON object is logged here and leaves the labels at
            // their reset values.
            WelderexLogApi.exception(
                logTag(),
                e
            )
        }
    }

    fun refreshAccountInfo() {
        // When no account is stored, every row keeps its existing text and visibility.
        accountInfo = WelderexAppAccountApi.getLoginUserInfo()
        if (null != accountInfo) {
            binding.llEmailAccount.visibility = View.VISIBLE
            if (!accountInfo!!.email.isNullOrEmpty()) {
                binding.tvEmail.text = accountInfo!!.email
            } else {
                binding.tvEmail.text = getString(R.string.login_bind_email)
            }
            if (!accountInfo!!.mobile.isNullOrEmpty()) {
                binding.tvMobile.text = accountInfo!!.mobile
            } else {
                binding.tvMobile.text = getString(R.string.login_bind_mob)
            }
            binding.tvPwdStatus.text = getString(R.string.change_password)
            // haspwd "0" blanks the password label; null or any other value keeps the
            // change-password text.
            if (accountInfo!!.haspwd != null && accountInfo!!.haspwd == "0") {
                binding.tvPwdStatus.text = null
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Third-party SDK results are forwarded first, whatever the result code, so the login
        // callback can run even when the child screen did not return OK.
        LoginManager.LoginActions.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // The stored account is reread because the child screen may have changed it; request
            // codes other than the three below leave the rows unchanged.
            accountInfo = WelderexAppAccountApi.getLoginUserInfo()
            if (accountInfo != null) {
                when (requestCode) {
                    10001 -> {
                        binding.llEmailAccount.visibility = View.VISIBLE
                        if (!accountInfo!!.email.isNullOrEmpty()) {
                            binding.tvEmail.text = accountInfo!!.email
                        } else {
                            binding.tvEmail.text = getString(R.string.login_bind_email)
                        }
                    }

                    10002 -> {
                        if (!accountInfo!!.mobile.isNullOrEmpty()) {
                            binding.tvMobile.text = accountInfo!!.mobile
                            // The caller of this screen gets RESULT_OK only when a mobile number
                            // is now stored.
                            setResult(Activity.RESULT_OK)
                        } else {
                            binding.tvMobile.text = getString(R.string.login_bind_mob)
                        }
                    }

                    10004 -> {
                        binding.tvPwdStatus.text = getString(R.string.change_password)
                        if (accountInfo!!.haspwd != null && accountInfo!!.haspwd == "0") {
                            binding.tvPwdStatus.text = null
                        }
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ll_bind_mob -> {
                if (accountInfo == null) {
                    accountInfo = WelderexAppAccountApi.getLoginUserInfo()
                }
                var intent: Intent
                // An empty or missing mobile opens the bind screen; otherwise the unbind screen
                // gets the current number as extra_old_mobile.
                if (accountInfo?.mobile.isNullOrEmpty()) {
                    intent = Intent(
                        this,
                        WelderexBindMobileActivity::class.java
                    )
                } else {
                    intent = Intent(
                        this,
                        WelderexUnBindMobileActivity::class.java
                    )
                    intent.putExtra(
                        "extra_old_mobile",
                        accountInfo?.mobile
                    )
                }
                // Both screens share request code 10002, so onActivityResult handles binding and
                // unbinding in the same branch.
                this.startActivityForResult(
                    intent,
                    10002
                )
            }
            R.id.ll_bind_email -> this.startActivityForResult(
                Intent(
                    this,
                    WelderexBindEmailActivity::class.java
                ), 10001
            )
            R.id.ll_bind_huawei -> bindOrUnbindThirdParty("huawei")
            R.id.ll_bind_sina_status -> bindOrUnbindThirdParty("weibo")
            R.id.ll_bind_qq_status -> bindOrUnbindThirdParty("qq")
            R.id.ll_bind_weixin_status -> bindOrUnbindThirdParty("wechat")
            R.id.ll_pwd_status -> {
                if (accountInfo == null) {
                    accountInfo = WelderexAppAccountApi.getLoginUserInfo()
                }
                // With no stored account the click does nothing.
                if (null != accountInfo) {
                    // A user without a password is forced into the set-password screen, whose
                    // result updates the label through code 10004; others open the reset screen,
                    // whose result is not awaited.
                    if (accountInfo!!.haspwd != null && accountInfo!!.haspwd == "0") {
                        val intent = Intent(
                            this,
                            WelderexSetPasswordActivity::class.java
                        )
                        intent.putExtra("extra_force_setting", true)
                        this.startActivityForResult(
                            intent,
                            10004
                        )
                    } else {
                        this.startActivity(
                            Intent(
                                this,
                                WelderexResetPasswordActivity::class.java
                            )
                        )
                    }
                }
            }
            R.id.tv_account_cancellation -> {
                WelderexUserPolicyApi.showAppAccountCancellationPage(this, object : OnWelderexAccountCancellationListener {
                    override fun onAccountCancellation() {
                        launch(Dispatchers.Main) {
                            // Order data is deleted before the account is quit, and both run off
                            // the main thread before the activity finishes.
                            withContext(Dispatchers.IO) {
                                WelderexAppAuthApi.deleteOrderInfo()
                                WelderexAppAccountApi.quitCurrentAccount()
                            }
                            // RESULT_OK tells the caller the account is gone before this screen
                            // closes.
                            this@WelderexUserInfoActivity.setResult(Activity.RESULT_OK)
                            this@WelderexUserInfoActivity.finish()
                        }
                    }
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pads follow the sensor orientation; other devices keep whatever orientation the activity
        // has by default.
        if (WelderexAppEnvApi.isSupportPad) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
    }

    override fun onDestroy() {
        // Unregistered before super.onDestroy so no WeChat event reaches a destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(wxEventBroadcastReceiver)
        super.onDestroy()
    }

    private suspend fun unbindAccountRequest(accountChannel: String): AppBaseRequestBean {
        // channelParams adds the channel-specific fields to the request JSON after the common
        // parameters.
        val channelParams = ChannelParamWriter(accountChannel)
        val url = ApiUrlFactory.buildUrl("passport.", "unbind.php?", WelderexAppEnvApi.ts)
        var bean: AppBaseRequestBean? = null
        try {
            WelderexLogApi.debug(
                HttpRequestHelper.TAG,
                "jsonBeanRequest() T::class.java=" + AppBaseRequestBean::class.java
                        + " must be child of [com.welderex.framework.repo.network.pojo.AppBaseRequestBean]"
            )
            val loginUserInfo = WelderexAppAccountApi.getLoginUserInfo()
            val commonJson = JSONObject()
            // User fields are sent only for a real uid; a null account, an empty uid or "0" sends
            // just the common parameters.
            if (loginUserInfo != null && !loginUserInfo.uid.isNullOrEmpty()
                && loginUserInfo.uid != "0"
            ) {
                commonJson.put("uid", loginUserInfo.uid)
                commonJson.put("auth", loginUserInfo.auth)
                commonJson.put("mob", loginUserInfo.mobile)
            }
            val cid = HttpRequestHelper.getCid()
            // Without a cid no request is sent
            if (!cid.isNullOrEmpty()) {
                commonJson.put("cid", cid)
                ServerConfig.appendCommonParams(commonJson)
                channelParams.invoke(commonJson)
                val cdata = commonJson.toString()
                var response: AppBaseRequestBean? = null
                if (!url.isNullOrEmpty()) {
                    // When the call-limit check fails, or the privacy policy is not agreed, no
                    // request is sent, response stays null and the method ends with the -17 bean.
                    if (!HttpRequestHelper.onApiCallLimitedCheck(url)) {
                        WelderexLogApi.wLog("[free] onApiCallLimitedCheck() failed url=$url")
                    } else if (WelderexAppEnvApi.isAgreeWelderexProtocol()) {
                        if (AppBaseRequestBean::class.java == ByteArray::class.java) {
                            val buffer = WelderexRequestClient.requestNetBuffer(url, cdata, true, true)
                            response = buffer as? AppBaseRequestBean
                        } else {
                            val sdata = WelderexRequestClient.requestNetData(url, cdata, true, true)
                            if (!sdata.isNullOrEmpty()) {
                                if (AppBaseRequestBean::class.java == String::class.java) {
                                    response = (sdata as Any) as? AppBaseRequestBean
                                } else {
                                    try {
                                        if (!sdata.isNullOrEmpty()) {
                                            // The server text is parsed into AppBaseRequestBean
                                            // with the shared Moshi adapter; a parse error is
                                            // logged and leaves response null.
                                            val adapter = WelderexAppJsonApi.moshi.adapter(AppBaseRequestBean::class.java)
                                            response = try {
                                                adapter.fromJson(sdata)
                                            } catch (e: Exception) {
                                                WelderexLogApi.exception(WelderexAppJsonApi.TAG, e)
                                                null
                                            }
                                        }
                                    } catch (e: Exception) {
                                        WelderexLogApi.eLog(
                                            HttpRequestHelper.TAG + "->requestServerData() url=" + url
                                                    + " cdata=" + cdata + " sdata=" + sdata
                                        )
                                        WelderexLogApi.exception(HttpRequestHelper.TAG, e)
                                        response = null
                                    }
                                }
                            }
                        }
                        if (response != null) {
                            // Only calls that produced a parsed response are recorded for the
                            // call-limit check.
                            HttpRequestHelper.recordApiCall(url)
                        }
                    } else {
                        WelderexLogApi.wLog("[protocol] user has not agreed to the welderex privacy policy. url=$url")
                    }
                }
                if (response != null) {
                    if (response.state != -1) {
                        bean = response
                    } else {
                        // State -1: the local clock is off, calibrate it with the server time
                        WelderexAppEnvApi.setServertime(response.servertime?.toLongOrNull() ?: 0L)
                        WelderexLogApi.nLog("abnormal local time and calibrationTime(request() url=$url).")
                    }
                }
            }
        } catch (e: Exception) {
            WelderexLogApi.exception(HttpRequestHelper.TAG, e)
        }
        // Any failure ends in a bean with state -17
        if (bean == null) {
            // The failure bean is built by reflection with state -17, and the shared prompt is
            // shown before it is returned.
            val failedBean = AppBaseRequestBean::class.java.newInstance()
            failedBean.state = -17
            AppBaseApplication.showRequestFailedPrompt(R.string.hub_prompt_no_network, failedBean)
            bean = failedBean
        }
        // Success returns a fresh bean with state 1, so callers only see state 1 and not the
        // server fields; any other state returns the parsed or failure bean unchanged.
        return if (bean.state == 1) AppBaseRequestBean(1, null) else bean
    }
}
