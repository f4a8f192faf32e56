package cn.telleto.android.digitize.module.purchase

import android.view.View
import android.widget.TextView
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.purchase.ui.ProductPurchaseActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.account.ui.AccountTestSupport
import com.welderex.framework.api.WelderexAppStringApi
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import welderex.app.AccountHub

/** V6: the member information at the top of the member centre. */
@RunWith(RobolectricTestRunner::class)
class ModuleUserVipInfoFragmentTest {
    // a member (the order set here, by the test, on the back-end) sees the account and the member mark, and no pay area
    @Test
    fun memberSeesTheAccountAndTheMemberMark() {
        val server = AccountTestSupport.newUser {
            getJSONObject("users").put("30001", JSONObject().put("auth", "a30001").put("mob", "13900000003")
                .put("pwdcode", WelderexAppStringApi.getMD5String("pw")).put("ui", JSONObject().put("nickname", "Lin"))
                .put("orders", JSONObject().put("2568192", JSONObject().put("state", 1)
                    .put("ettl", System.currentTimeMillis() / 1000 + 365 * 86400L))))
        }
        try {
            assertEquals(1, AccountHub.login(-1, "13900000003", null, "pw", null, null, "13900000003", null, null, null).state)
            val centre = AccountTestSupport.openMemberCentre<ProductPurchaseActivity>()
            waitUntil("the member mark") { centre.findViewById<View>(R.id.iv_vip_logo).isShown }
            assertEquals("Lin", centre.findViewById<TextView>(R.id.tv_user_info).text.toString())
            assertEquals("139****0003", centre.findViewById<TextView>(R.id.tv_user_mobile).text.toString())
            assertFalse(centre.findViewById<View>(R.id.ll_pay_content).isShown)
            assertFalse(centre.findViewById<View>(R.id.tv_user_vip_deadline).isShown)
        } finally {
            server.stop()
        }
    }
}
