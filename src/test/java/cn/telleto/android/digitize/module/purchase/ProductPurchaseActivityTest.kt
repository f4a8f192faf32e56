/*
 * Drives the member centre's price and payment paths against a local back-end whose first price
 * for item 2568192 is changed to 88.00 before each test. memberCentre signs in, refreshes home
 * data so the stored price moves from the built-in 98.00 to the back-end's 88.00, then opens the
 * centre from home. pay ticks the policy box and presses commit. One test leaves the payment
 * library's test status unset and expects a failure toast and no authorisation; the other sets it
 * and expects the success dialog and a grant call.
 */
package cn.telleto.android.digitize.module.purchase

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.homeIntent
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.module.purchase.ui.ProductPurchaseActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.dialog.DialogPurchaseSuccess
import com.alipay.sdk.app.PayTask
import com.welderex.account.ui.AccountTestSupport
import com.welderex.framework.api.WelderexAppAuthApi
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
import welderex.app.AccountHub
import welderex.app.HomeModuleViewModel
import welderex.app.ModuleInfoStore

/** V1: the VIP page with the back-end's price; paying goes through the app's order and payment code and stays unpaid. */
@RunWith(RobolectricTestRunner::class)
class ProductPurchaseActivityTest {
    private lateinit var server: BackendServer

    @Before
    fun newInstall() {
        server = AccountTestSupport.newUser {
            getJSONObject("prices").getJSONObject("purchasable_items").getJSONObject("2568192")
                .getJSONArray("quantity_subs").getJSONObject(0).put("priceText", "88.00")
        }
    }

    @After
    fun stop() {
        // Clearing the test status keeps a paid result set by one test from reaching the next.
        PayTask.resultStatusForTests = null
        server.stop()
    }

    /**
     * Gathers the text of every TextView under a view, depth first, so a price can be found
     * without knowing which view shows it; views that are neither text nor groups add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A signed-in user's member centre, opened from home's menu and the Mine page. */
    private fun memberCentre(): ProductPurchaseActivity {
        assertEquals(1, AccountHub.login(-1, "13900000002", null, "pw", null, null, "13900000002", null, null, null).state)
        // an earlier start left the built-in price list in place; home's refresh brings the back-end's
        HomeModuleViewModel.initHomeModuleData2()
        // Right after the call the store still answers 98.00, so the 88.00 awaited below can only
        // have come from the back-end.
        assertEquals("98.00", ModuleInfoStore.ModuleInfoQuery.getPriceInfo("2568192", null)?.quantity_subs?.first()?.priceText)
        val home = start<MainActivity>(homeIntent()).get()
        waitUntil("home's price refresh") {
            ModuleInfoStore.ModuleInfoQuery.getPriceInfo("2568192", null)?.quantity_subs?.firstOrNull()?.priceText == "88.00"
        }
        return AccountTestSupport.openMemberCentre(home)
    }

    private fun pay(page: ProductPurchaseActivity) {
        (page.findViewById<ViewGroup>(R.id.content_member_service_policy).getChildAt(0) as CheckBox).isChecked = true
        page.findViewById<View>(R.id.tv_purchase_commit).performClick()
    }

    @Test
    fun memberPageShowsTheServersPriceAndPayingStaysUnpaid() {
        val page = memberCentre()
        waitUntil("the price") { "88.00" in texts(page.window.decorView) }
        assertEquals(context.getString(R.string.alipay), page.findViewById<TextView>(R.id.tv_select_pay_type).text.toString())

        pay(page)
        // The result is checked only once the back-end has seen pay/order.php twice; the idle
        // after it lets the toast post.
        waitUntil("the payment's answer") { server.calls.count { it == "pay/order.php" } == 2 }
        AppDriver.idle()
        assertTrue(ShadowToast.showedToast(context.getString(R.string.pay_module_pay_failed)))
        assertFalse(WelderexAppAuthApi.isAuthorize("2568192", false))
    }

    // Only here is billing set to paid; the success dialog lists the membership for the account
    @Test
    fun paidResultShowsTheSuccessDialog() {
        PayTask.resultStatusForTests = "9000"
        val page = memberCentre()
        waitUntil("the price") { "88.00" in texts(page.window.decorView) }
        pay(page)
        waitUntil("the success dialog") { page.supportFragmentManager.findFragmentByTag("DialogPurchaseSuccess") != null }
        AppDriver.idle()
        val dialog = page.supportFragmentManager.findFragmentByTag("DialogPurchaseSuccess") as DialogPurchaseSuccess
        assertEquals(context.getString(R.string.account_auth_success_member, "139****0002"),
            dialog.rootView.findViewById<TextView>(R.id.tv_account_status).text.toString())
        // The one-year line is searched for across all of the dialog's TextViews rather than in
        // one fixed view.
        assertTrue("全部内容一年内可用" in texts(dialog.rootView))
        assertTrue("grant/auth.php" in server.calls)
    }
}
