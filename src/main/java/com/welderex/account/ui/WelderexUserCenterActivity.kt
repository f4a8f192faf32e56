/*
 * Shows the signed-in account from the record stored on the device, lets the user change the
 * nickname and sign out, and opens the account information and devices pages. initView fills the
 * views from the stored record before initData2 launches updateUserInfoCoroutine. The two
 * companion functions read WelderexAppAccountApi's record afresh on each call, so they can be
 * called again to redraw the name and account after the record changes.
 */
package com.welderex.account.ui

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

import cn.telleto.android.digitize.sw_gjgdhycd_10032.R

import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppUiApi
import com.welderex.framework.base.AppBaseActivity

import welderex.app.AccountHub
import welderex.app.updateUserInfoCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The signed-in user's centre: name and account, the nickname to edit, the account information
 * and bindings, the devices signed in, and signing out. The user's info is fetched again on
 * opening.
 */
class WelderexUserCenterActivity : AppBaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_welderex_user_center

    override fun initView() {
        title = getString(R.string.account_user_center)
        updateUserViews(this)
        updateAccountViews(this)
        findViewById<TextView>(R.id.tv_account_info).setOnClickListener {
            startActivity(Intent(this, WelderexUserInfoActivity::class.java))
        }
        findViewById<TextView>(R.id.tv_devices).setOnClickListener {
            startActivity(Intent(this, WelderexDevicesActivity::class.java))
        }
        findViewById<Button>(R.id.btn_save_profile).setOnClickListener { saveProfile() }
        // Sign-out asks for confirmation first. On OK only the stored signed-in record is removed;
        // the last-account record stays for filling in the next sign-in, and the page closes.
        findViewById<Button>(R.id.btn_sign_out).setOnClickListener {
            AlertDialog.Builder(this)
                .setMessage(R.string.account_sign_out_confirm)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    WelderexAppAccountApi.quitCurrentAccount()
                    finish()
                }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }

    override fun initData2() {
        launch { updateUserInfoCoroutine(this@WelderexUserCenterActivity) }
    }

    /**
     * Public so that code outside the activity can drive the base class's loading dialog.
     */
    fun showLoading(@StringRes id: Int) {
        showLoadingDialogById(id)
    }

    fun hideLoading() {
        dismissLoadingDialog()
    }

    /**
     * The fetched info is on the views; the nickname box takes it as the text to edit.
     */
    fun onUserInfoUpdated() {
        // Reads the stored record, so the box is empty when nobody is signed in or the record has
        // no nickname.
        findViewById<EditText>(R.id.et_nickname).setText(WelderexAppAccountApi.getLoginUserInfo()?.nickname)
    }

    private fun saveProfile() {
        val nickname = findViewById<EditText>(R.id.et_nickname).text.toString().trim()
        // An empty or all-blank nickname is ignored without any message.
        if (nickname.isEmpty()) return
        launch {
            // Only the nickname is sent. On success the name view is redrawn from the stored
            // record, so it shows the new nickname only if that record holds it by then.
            val result = withContext(Dispatchers.IO) { AccountHub.updateBaseUserInfo(null, nickname, null, 0) }
            if (result.state == 1) {
                updateUserViews(this@WelderexUserCenterActivity)
                WelderexAppUiApi.showToast(R.string.account_profile_saved)
            } else {
                WelderexAppUiApi.showToast(result.msg)
            }
        }
    }

    companion object {
        /**
         * The user's name: the nickname, else the name, else the account.
         */
        fun updateUserViews(activity: WelderexUserCenterActivity) {
            val info = WelderexAppAccountApi.getLoginUserInfo()
            // An empty nickname or name falls through like null: nickname "" with name "Li" shows
            // "Li". When both are empty the username shows as stored, even if it is null or empty.
            activity.findViewById<TextView>(R.id.tv_user_name).text =
                info?.nickname?.takeIf { it.isNotEmpty() } ?: info?.name?.takeIf { it.isNotEmpty() } ?: info?.username
        }

        /**
         * The account signed in: its mobile, else its email.
         */
        fun updateAccountViews(activity: WelderexUserCenterActivity) {
            val info = WelderexAppAccountApi.getLoginUserInfo()
            // An empty mobile falls through to the email; with no record the text is null and the
            // view shows nothing.
            activity.findViewById<TextView>(R.id.tv_user_account).text =
                info?.mobile?.takeIf { it.isNotEmpty() } ?: info?.email
        }
    }
}
