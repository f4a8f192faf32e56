/*
 * Starts each test signed in through AccountHub.login against a fresh local back-end, then opens
 * the user centre from the member centre's account row. The first test reads the account and saves
 * a nickname. It proves the server kept the nickname by clearing it locally and fetching again,
 * then checks the devices list. The second test opens the account information page and checks the
 * mobile and password rows and the hidden third-party block. It also checks where the mobile and
 * email rows lead. Both wait for the "uc/ui.php" call and for no showing BaseLoadingDialog before
 * reading the fetched values.
 */
package com.welderex.account.ui

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.message
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.account.ui.AccountTestSupport.next
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.ui.dialog.BaseLoadingDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.BackendServer
import welderex.app.AccountHub

/** A2: the signed-in user's centre: the account, the profile to edit, the devices signed in; the account information and bindings. */
@RunWith(RobolectricTestRunner::class)
class WelderexUserCenterActivityTest {
    /**
     * A new server comes from signedIn before each test, and stop shuts it down afterwards.
     */
    private lateinit var server: BackendServer

    @Before
    fun signedIn() {
        server = AccountTestSupport.newUser()
        // Signs in directly rather than through the UI; state 1 is required here, so the test
        // stops before any page opens if the sign-in fails.
        assertEquals(1, AccountHub.login(-1, "13900000005", null, "pw", null, null, "13900000005", null, null, null).state)
    }

    @After
    fun stop() = server.stop()

    @Test
    fun accountProfileAndDevices() {
        AccountTestSupport.openMemberCentre<Activity>().findViewById<View>(R.id.rl_account_info).performClick()
        val centre = next<WelderexUserCenterActivity>()
        // the fetched info fills the nickname box once its loading dialog is gone: the user edits after that
        waitUntil("the user's info") { "uc/ui.php" in server.calls && ShadowDialog.getShownDialogs().none { it is BaseLoadingDialog && it.isShowing } }
        // The account row shows the number the login used.
        assertEquals("13900000005", centre.findViewById<TextView>(R.id.tv_user_account).text.toString())

        centre.findViewById<EditText>(R.id.et_nickname).setText("小明")
        centre.findViewById<View>(R.id.btn_save_profile).performClick()
        // The save is complete once the displayed name changes to the typed nickname.
        waitUntil("the profile saved") { centre.findViewById<TextView>(R.id.tv_user_name).text.toString() == "小明" }
        // the account server keeps it: fetched again, the nickname comes back
        WelderexAppAccountApi.saveUserInfo(WelderexAppAccountApi.getLoginUserInfo()!!.apply { nickname = null })
        // The nickname is nulled in the stored info first, so the "小明" read next can only come
        // from this fresh fetch, which must report state 1.
        assertEquals(1, AccountHub.requestUserInfo().state)
        assertEquals("小明", WelderexAppAccountApi.getLoginUserInfo()!!.nickname)

        centre.findViewById<View>(R.id.tv_devices).performClick()
        val devices = next<WelderexDevicesActivity>()
        // devicesAdapter is null until the list loads, so the safe call keeps the wait polling;
        // exactly one device is expected.
        waitUntil("the devices") { devices.devicesAdapter?.itemCount == 1 }
        assertEquals(View.GONE, devices.binding.emptyView.visibility)
        // That single device is flagged as the current one, and the empty view stays hidden.
        assertEquals(true, devices.devicesAdapter!!.getItem(0)!!.current)
    }

    @Test
    fun accountInfoAndBindings() {
        AccountTestSupport.openMemberCentre<Activity>().findViewById<View>(R.id.rl_account_info).performClick()
        next<WelderexUserCenterActivity>().findViewById<View>(R.id.tv_account_info).performClick()
        val info = next<WelderexUserInfoActivity>()
        waitUntil("the user's info fetched") { "uc/ui.php" in server.calls && ShadowDialog.getShownDialogs().none { it is BaseLoadingDialog && it.isShowing } }
        assertEquals("13900000005", info.findViewById<TextView>(R.id.tv_mobile).text.toString())
        // A signed-in account with a password shows change_password as its password status.
        assertEquals(info.getString(R.string.change_password), info.findViewById<TextView>(R.id.tv_pwd_status).text.toString())
        // third-party bindings are not offered (the app's settings never turn them on)
        assertEquals(View.GONE, info.findViewById<View>(R.id.ll_other_login).visibility)

        // a bound number: the row opens the change-number page
        info.findViewById<View>(R.id.ll_bind_mob).performClick()
        // Robolectric records the intent started for a result instead of opening the activity; the
        // change-number page gets request code 10002 and the old number as extra_old_mobile.
        val change = shadowOf(info).nextStartedActivityForResult
        assertEquals(10002, change.requestCode)
        assertEquals(WelderexUnBindMobileActivity::class.java.name, change.intent.component?.className)
        assertEquals("13900000005", change.intent.getStringExtra("extra_old_mobile"))

        // the email row opens the bind-email page, which links the agreement
        info.findViewById<View>(R.id.ll_bind_email).performClick()
        // The bind-email page is started by hand from the recorded intent, since Robolectric does
        // not launch it on its own.
        val email = start<WelderexBindEmailActivity>(shadowOf(info).nextStartedActivityForResult.intent).get()
        email.findViewById<View>(R.id.tv_user_agreement).performClick()
        // The agreement link must show a dialog whose message mentions "会员服务".
        assertTrue(AppDriver.shownDialog()!!.message()!!.contains("会员服务"))
    }
}
