/*
 * Checks the member block of the member centre for an active membership and for a trial, each set
 * up as an order on the local back-end. memberCentre builds the user through
 * AccountTestSupport.newUser, whose lambda edits the back-end's data, then signs in by mobile and
 * password and opens the centre. The server is kept in a nullable field, so stop only acts when a
 * test got as far as creating it.
 */
package cn.telleto.android.digitize.module.purchase

import android.text.Html
import android.view.View
import android.widget.TextView
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.purchase.ui.ProductPurchaseActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.account.ui.AccountTestSupport
import com.welderex.framework.api.WelderexAppStringApi
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.BackendServer
import welderex.app.AccountHub

/** V6: the member information at the top of the member centre. */
@RunWith(RobolectricTestRunner::class)
class ModuleUserVipInfoFragmentTest {
    private var server: BackendServer? = null

    @After
    fun stop() {
        server?.stop()
    }

    /** The member centre of an account whose membership order (set here, by the test, on the back-end) is [order]. */
    private fun memberCentre(order: JSONObject): ProductPurchaseActivity {
        server = AccountTestSupport.newUser {
            getJSONObject("users").put("30001", JSONObject().put("auth", "a30001").put("mob", "13900000003")
                .put("pwdcode", WelderexAppStringApi.getMD5String("pw")).put("ui", JSONObject().put("nickname", "Lin"))
                .put("orders", JSONObject().put("2568192", order)))
        }
        // The sign-in must answer state 1, so a failed login stops the test here instead of at a
        // later view check.
        assertEquals(1, AccountHub.login(-1, "13900000003", null, "pw", null, null, "13900000003", null, null, null).state)
        return AccountTestSupport.openMemberCentre()
    }

    /**
     * Unix seconds a whole number of days from now; the Long constant keeps the product in Long,
     * so inDays(365) is now plus 31536000.
     */
    private fun inDays(days: Int) = System.currentTimeMillis() / 1000 + days * 86400L

    // a member sees the account and the member mark, and no pay area
    @Test
    fun memberSeesTheAccountAndTheMemberMark() {
        val centre = memberCentre(JSONObject().put("state", 1).put("ettl", inDays(365)))
        waitUntil("the member mark") { centre.findViewById<View>(R.id.iv_vip_logo).isShown }
        assertEquals("Lin", centre.findViewById<TextView>(R.id.tv_user_info).text.toString())
        // The mobile 13900000003 is expected back with its middle four digits masked.
        assertEquals("139****0003", centre.findViewById<TextView>(R.id.tv_user_mobile).text.toString())
        assertFalse(centre.findViewById<View>(R.id.ll_pay_content).isShown)
        assertFalse(centre.findViewById<View>(R.id.tv_user_vip_deadline).isShown)
    }

    // a trial is no membership: the days left, and the pay area offering to renew
    @Test
    fun trialShowsTheDaysLeftAndOffersToRenew() {
        val centre = memberCentre(JSONObject().put("state", 1).put("eperiod", true).put("ettl", inDays(2)))
        val deadline = centre.findViewById<TextView>(R.id.tv_user_vip_deadline)
        // The expected text is built from the same resource with 3 days and passed through
        // Html.fromHtml, so markup in the resource does not break the comparison; an ettl two days
        // ahead must read as 3 days.
        val daysLeft = Html.fromHtml(context.getString(R.string.vip_purchase_deadline_expired_login, 3L), 0).toString()
        waitUntil("the days left") { deadline.text.toString() == daysLeft }
        assertFalse(centre.findViewById<View>(R.id.iv_vip_logo).isShown)
        assertTrue(centre.findViewById<View>(R.id.ll_pay_content).isShown)
        assertEquals(context.getString(R.string.vip_renewal_now), centre.findViewById<TextView>(R.id.tv_purchase_commit).text.toString())
    }
}
