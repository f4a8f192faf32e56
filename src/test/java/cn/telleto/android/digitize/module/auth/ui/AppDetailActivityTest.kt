/*
 * Drives the VIP introduction flow against a per-test back-end. A new user logs in, home's detail
 * icon starts AppDetailActivity, and the test follows that activity's WebView and its price
 * button. PageRunner runs the page's script, with the activity's own onRequest serving its files,
 * so the page's list and heading can be read. The purchase is watched through the server's
 * recorded calls. It must end in the payment-failed toast with the authorization check still
 * false. The finally block stops the server and closes every HtmlUnit client, even when an
 * assertion fails.
 */
package cn.telleto.android.digitize.module.auth.ui

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.homeIntent
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.PageRunner
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.account.ui.AccountTestSupport
import com.welderex.framework.api.WelderexAppAuthApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import welderex.app.AccountHub
import welderex.app.AppUrls

/** V2: the VIP introduction page opened from home shows the introduction; its "buy directly" goes through the app's order and payment code and stays unpaid. */
@RunWith(RobolectricTestRunner::class)
class AppDetailActivityTest {
    @Test
    fun introductionPageBuysDirectlyAndStaysUnpaid() {
        // The returned stub server records each back-end path it is asked for in calls, which the
        // waits below read.
        val server = AccountTestSupport.newUser()
        try {
            AppDriver.installLexicons()
            // The login must report state 1 before home starts, so the introduction page opens for
            // a logged-in user.
            assertEquals(1, AccountHub.login(-1, "13900000004", null, "pw", null, null, "13900000004", null, null, null).state)
            start<MainActivity>(homeIntent()).get().findViewById<View>(R.id.iv_detail).performClick()
            // single fails unless exactly one started intent targets AppDetailActivity.
            val intent = started().single { it.component?.className == AppDetailActivity::class.java.name }
            assertEquals("detail_page_v6", intent.getStringExtra("extra_page"))
            val page = start<AppDetailActivity>(intent).get()
            // after the membership check, a page not opened as the guide shows no switch into the new version
            waitUntil("the page after the membership check") {
                "grant/auth.php" in server.calls && !page.findViewById<View>(R.id.tv_switch_into_v6).isShown
            }
            assertEquals(1, page.findViewById<ViewGroup>(R.id.fl_fragment_container).childCount)
            // the local introduction, then, once it has loaded, the product's page from the back-end
            val web = page.findViewById<ViewGroup>(R.id.fl_fragment_container).getChildAt(0) as WebView
            // The bridge is whatever object the app registered under the name "android", and
            // load() runs the address last loaded into the WebView.
            val run = PageRunner(web, shadowOf(web).getJavascriptInterface("android")) { page.onRequest(it) }.load()
            assertEquals(listOf("无限查词", "发音测评，不限次数", "下载课程", "全部语法分析课程"), run.page.querySelectorAll("li").map { it.textContent })
            assertEquals(AppUrls.teseUrl, shadowOf(web).lastLoadedUrl)
            // A second load() picks up teseUrl, which the app loaded once the introduction had
            // finished, and replaces run.page with it.
            assertEquals("特色功能", run.load().find("h3").textContent)
            assertTrue(run.page.asNormalizedText().contains("开通会员，解锁全部内容"))
            assertEquals(context.getString(R.string.buy_directly_v6), page.findViewById<TextView>(R.id.tv_price).text.toString())
            assertTrue(page.findViewById<View>(R.id.iv_close).isShown)

            page.findViewById<View>(R.id.tv_price).performClick()
            // Two pay/order.php calls mark the end of the order and payment round trips. idle then
            // lets the failure toast be shown on the main looper.
            waitUntil("the payment's answer") { server.calls.count { it == "pay/order.php" } == 2 }
            AppDriver.idle()
            assertTrue(ShadowToast.showedToast(context.getString(R.string.pay_module_pay_failed)))
            assertFalse(WelderexAppAuthApi.isAuthorize("2568192", false))
        } finally {
            server.stop()
            // closeAll ends the HtmlUnit threads of the runner made in this test.
            PageRunner.closeAll()
        }
    }
}
