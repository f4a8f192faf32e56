package com.welderex.account.ui

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.account.ui.AccountTestSupport.next
import com.welderex.framework.api.WelderexAppAccountApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import welderex.hub.LoginManager

/** A1: signing up with a phone number, signing out and in again, from the member centre's account row; one-key and third-party sign-in not available. */
@RunWith(RobolectricTestRunner::class)
class WelderexSignOnActivityTest {
    private lateinit var server: BackendServer

    @Before
    fun newInstall() {
        server = AccountTestSupport.newUser()
    }

    @After
    fun stop() = server.stop()

    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    private fun message(activity: Activity) = activity.findViewById<TextView>(R.id.tv_message).text.toString()

    @Test
    fun signUpSignOutAndSignInAgain() {
        val memberCentre = AccountTestSupport.openMemberCentre<Activity>()
        memberCentre.findViewById<View>(R.id.rl_account_info).performClick()

        // a new number signs up with a password
        var signOn = next<WelderexSignOnActivity>()
        type(signOn, R.id.et_mobile, "13800000001")
        type(signOn, R.id.et_password, "secret1")
        signOn.findViewById<View>(R.id.btn_sign_on).performClick()
        waitUntil("signed up") { signOn.isFinishing }
        val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
        assertTrue(WelderexAppAccountApi.isLogin())

        // signed in, the account row opens the user centre, which signs out
        memberCentre.findViewById<View>(R.id.rl_account_info).performClick()
        val centre = next<WelderexUserCenterActivity>()
        waitUntil("the user's info") { centre.findViewById<TextView>(R.id.tv_user_account).text.toString() == "13800000001" }
        centre.findViewById<View>(R.id.btn_sign_out).performClick()
        AppDriver.shownDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppDriver.idle()
        assertFalse(WelderexAppAccountApi.isLogin())

        // a wrong password is refused; a code from the account server signs the same account in
        memberCentre.findViewById<View>(R.id.rl_account_info).performClick()
        signOn = next()
        assertEquals("13800000001", signOn.findViewById<EditText>(R.id.et_mobile).text.toString())
        type(signOn, R.id.et_password, "wrong")
        signOn.findViewById<View>(R.id.btn_sign_on).performClick()
        waitUntil("the refusal") { message(signOn) == "wrong password" }
        assertFalse(WelderexAppAccountApi.isLogin())
        type(signOn, R.id.et_password, "")
        signOn.findViewById<View>(R.id.btn_get_vcode).performClick()
        waitUntil("the code") { message(signOn) == context.getString(R.string.account_vcode_sent) }
        type(signOn, R.id.et_vcode, server.issuedCode("13800000001")!!)
        signOn.findViewById<View>(R.id.btn_sign_on).performClick()
        waitUntil("signed in") { signOn.isFinishing }
        assertEquals(uid, WelderexAppAccountApi.getCurrentLoginUserUid())
    }

    @Test
    fun oneKeyAndThirdPartySignInAreNotAvailable() {
        val memberCentre = AccountTestSupport.openMemberCentre<Activity>()
        // one-key: the carrier SDK answers unavailable; the user is told and gets the sign-on page
        LoginManager.signInWithMobileOneKey(memberCentre, null, null, null)
        assertTrue(ShadowToast.showedToast(context.getString(R.string.account_module_shanyan_status_disable)))
        assertEquals(WelderexSignOnActivity::class.java.name, AppDriver.started().last().component?.className)

        // WeChat is not installed: its sign-in page says so and ends without an account
        val other = AppDriver.start<WelderexOtherLoginActivity>(
            Intent(context, WelderexOtherLoginActivity::class.java).putExtra("extra_other_login_channel", "wechat")).get()
        assertTrue(ShadowToast.showedToast(context.getString(R.string.share_weixin_none)))
        assertFalse(WelderexAppAccountApi.isLogin())
        other.finish()
    }
}
