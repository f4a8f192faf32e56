/*
 * Walks from home's menu to settings and opens the privacy, agreement and About dialogs one after
 * another. Each dialog is dismissed before the next click, so shownDialog returns the new one. The
 * first two are matched by a phrase in their text, and About by its whole version message.
 */
package cn.telleto.android.digitize.module.set

import android.app.Activity
import android.view.View
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.homeIntent
import cn.telleto.android.digitize.AppDriver.message
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.module.set.ui.SettingActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** H13: the Mine tab's settings, with the policy pages that ship with the app and About with the version. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    /**
     * Starts the activity named by the last intent the app asked for, so the walk follows whatever
     * the previous click opened; T only sets the returned type.
     */
    private fun <T : Activity> next(): T = start<T>(started().last()).get()

    @Test
    fun settingsShowThePolicyPagesAndTheVersion() {
        AppDriver.freshInstall()
        val home = start<MainActivity>(homeIntent()).get()
        home.findViewById<View>(R.id.ic_home_menu).performClick()
        next<Activity>().findViewById<View>(R.id.tv_setting).performClick()
        val settings = next<SettingActivity>()

        settings.findViewById<View>(R.id.tv_privacy_policy).performClick()
        assertTrue(AppDriver.shownDialog()!!.message()!!.contains("不会向第三方出售"))
        AppDriver.shownDialog()!!.dismiss()
        settings.findViewById<View>(R.id.tv_user_agreement).performClick()
        assertTrue(AppDriver.shownDialog()!!.message()!!.contains("会员服务"))
        AppDriver.shownDialog()!!.dismiss()
        settings.findViewById<View>(R.id.tv_about).performClick()
        assertEquals(context.getString(R.string.policy_about_version, "1.0.0"), AppDriver.shownDialog()!!.message())
    }
}
