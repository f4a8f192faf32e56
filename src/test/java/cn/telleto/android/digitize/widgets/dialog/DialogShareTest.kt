/*
 * Drives a fresh, consented install against the local back-end to entry "100001", taps its share
 * control and inspects the DialogShare fragment that opens. It checks that the sina row is hidden,
 * that tapping WeChat raises the not-installed toast, and that the sheet's share URL carries the
 * entry id with from=1 and type=5.
 */
package cn.telleto.android.digitize.widgets.dialog

import android.view.View
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.PageRunner
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** W1: the entry's share sheet, from the entry page's share; without WeChat installed, sharing to it says so and the sheet stays. */
@RunWith(RobolectricTestRunner::class)
class DialogShareTest {

    @Test
    fun weixinNotInstalled() {
        AppDriver.freshInstall()
        AppDriver.consent()
        val server = AppDriver.backend()
        try {
            AppDriver.installLexicons()
            val page = AppDriver.openEntry("100001")
            PageRunner.entry(page).tap("#share")
            // The sheet is found by the fragment tag "DialogShare" on the page's activity, so a
            // different tag or class makes this line throw before any assertion runs.
            val sheet = page.requireActivity().supportFragmentManager.findFragmentByTag("DialogShare") as DialogShare
            val root = sheet.dialog!!.window!!.decorView
            assertEquals(View.GONE, root.findViewById<View>(R.id.share_by_sina).visibility)
            root.findViewById<View>(R.id.share_by_weixin).performClick()
            AppDriver.idle()
            // The toast is read only after AppDriver.idle, so the assertion sees whatever the
            // WeChat click led to.
            assertEquals(context.getString(R.string.hub_share_weixin_not_install), ShadowToast.getTextOfLatestToast())
            assertTrue(sheet.shareUrl!!.contains("id=100001&from=1&type=5"))
        } finally {
            // Running in finally means a failed assertion still leaves the server stopped and the
            // pages closed.
            server.stop()
            PageRunner.closeAll()
        }
    }
}
