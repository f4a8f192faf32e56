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
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.module.purchase.ui.ProductPurchaseActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppAccountApi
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

/** V1: the VIP page with the back-end's price; paying goes through the app's order and payment code and stays unpaid. */
@RunWith(RobolectricTestRunner::class)
class ProductPurchaseActivityTest {
    private lateinit var server: BackendServer

    @Before
    fun newInstall() {
        AppDriver.freshInstall()
        WelderexAppAccountApi.quitCurrentAccount()
        AppDriver.consent()
        server = AppDriver.backend {
            getJSONObject("prices").getJSONObject("purchasable_items").getJSONObject("2568192")
                .getJSONArray("quantity_subs").getJSONObject(0).put("priceText", "88.00")
        }
    }

    @After
    fun stop() = server.stop()

    private fun <T : Activity> next(): T = start<T>(started().last()).get()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun memberPageShowsTheServersPriceAndPayingStaysUnpaid() {
        assertEquals(1, AccountHub.login(-1, "13900000002", null, "pw", null, null, "13900000002", null, null, null).state)
        val home = start<MainActivity>(homeIntent()).get()
        waitUntil("home's price refresh") { "pay/price_details.php" in server.calls }
        home.findViewById<View>(R.id.ic_home_menu).performClick()
        next<Activity>().findViewById<View>(R.id.member_centre_ll).performClick()
        val page = next<ProductPurchaseActivity>()
        waitUntil("the price") { "88.00" in texts(page.window.decorView) }
        assertEquals(context.getString(R.string.alipay), page.findViewById<TextView>(R.id.tv_select_pay_type).text.toString())

        (page.findViewById<ViewGroup>(R.id.content_member_service_policy).getChildAt(0) as CheckBox).isChecked = true
        page.findViewById<View>(R.id.tv_purchase_commit).performClick()
        waitUntil("the payment's answer") { server.calls.count { it == "pay/order.php" } == 2 }
        AppDriver.idle()
        assertTrue(ShadowToast.showedToast(context.getString(R.string.pay_module_pay_failed)))
        assertFalse(WelderexAppAuthApi.isAuthorize("2568192", false))
    }
}
