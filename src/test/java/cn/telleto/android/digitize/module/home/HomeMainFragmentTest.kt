/*
 * Checks home's main page on a fresh install: the search bar, shortcut tiles and history row, the
 * trial banner, and the promotion places. State is prepared before MainActivity starts, either by
 * writing rows straight into the app database or by loading a backend whose JSON holds an
 * account's order. opened() maps the started intents to class names, so each test asserts exactly
 * which screen a click led to.
 */
package cn.telleto.android.digitize.module.home

import android.graphics.Bitmap
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.homeIntent
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.module.auth.ui.AppDetailActivity
import cn.telleto.android.digitize.module.dict.ui.WordSearchActivity
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.repo.db.pojo.AppAccountInfo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The home page: search bar, history row, shortcuts, trial banner, promotions. */
@RunWith(RobolectricTestRunner::class)
class HomeMainFragmentTest {
    /**
     * Milliseconds, taken once per test instance. The history row stores it as modify_time, and
     * the trial test divides it by 1000 to get seconds.
     */
    private val now = System.currentTimeMillis()

    @Before
    fun newInstall() = AppDriver.freshInstall()

    private fun opened() = started().map { it.component?.className }

    // Search bar, shortcuts and the words looked up before; the search bar opens the search page
    @Test
    fun homeShowsSearchBarShortcutsAndHistory() {
        // Writes one history row for entry 100001 with the current time, which the one-item
        // history row on home then waits for.
        BaseApplication.getDatabase(true)!!.execSQL(
            "REPLACE INTO table_history(uid,uwid,dtype,gtype,state,modify_time) VALUES('0','100001','10032','10032',0,?)", arrayOf(now))
        val home = start<MainActivity>(homeIntent()).get()
        waitUntil("the history row") { home.findViewById<RecyclerView>(R.id.home_history_recycleview).adapter?.itemCount == 1 }
        assertEquals(context.getString(R.string.please_input_keyword_home), home.findViewById<TextView>(R.id.tv_search_content).text)
        assertTrue(listOf(R.id.ll_home_collection, R.id.ll_home_history, R.id.ll_home_robot).all { home.findViewById<View>(it).isShown })
        home.findViewById<View>(R.id.ll_search).performClick()
        assertEquals(listOf(WordSearchActivity::class.java.name), opened())
    }

    // A trial member sees the days left and a way to buy; closing hides the banner for the day
    @Test
    fun trialBannerShowsDaysLeftUntilClosed() {
        val server = AppDriver.backend {
            // ettl is now plus 2 × 86400 seconds, yet the expected banner text below is built by
            // passing 3 to probation_tip.
            getJSONObject("users").put("1002", JSONObject().put("auth", "a1002").put("orders", JSONObject().put("2568192",
                JSONObject().put("state", 1).put("eperiod", true).put("ettl", now / 1000 + 2 * 86400))))
        }
        try {
            AppDriver.consent()
            WelderexAppAccountApi.saveUserInfo(AppAccountInfo("1002", "a1002"))
            val home = start<MainActivity>(homeIntent())
            // The pause and resume come only after the sync call, so the banner is read on a
            // resume that follows the refresh.
            waitUntil("home's server refresh") { "datacenter/sync.php" in server.calls }
            home.pause().resume()
            val tip = home.get().findViewById<TextView>(R.id.experience_tip)
            assertTrue(tip.isShown)
            // fromHtml with flag 0 turns the resource's markup into plain text, so the comparison
            // is text to text.
            assertEquals(Html.fromHtml(context.getString(R.string.probation_tip, 3L), 0).toString(), tip.text.toString())
            home.get().findViewById<View>(R.id.experience_buy).performClick()
            assertEquals(listOf(AppDetailActivity::class.java.name), opened())

            // After closing the banner and resuming again, the same tip view must be hidden.
            home.get().findViewById<View>(R.id.fab_experience_close).performClick()
            home.pause().resume()
            assertFalse(tip.isShown)
        } finally {
            // In finally, so the backend is stopped even when an assertion fails.
            server.stop()
        }
    }

    // Promotions waiting on the device are shown in the gift and the floating place
    @Test
    fun promotionsAppearInTheGiftAndFloatingPlaces() {
        val banner = File(context.filesDir, "promotion.png")
        // Writes a real 8×8 PNG into app files, so bannerFilePath points to an image that can be
        // decoded.
        banner.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val data = JSONObject().put("bannerFilePath", banner.path).toString()
        val db = BaseApplication.getDatabase(true)!!
        // The two promotions share the same data and differ only in type, 2 and 3; each place is
        // expected to end up with exactly one child.
        db.execSQL("INSERT INTO table_operation_ad_info(nid,type,weight,data) VALUES(1,2,1,?)", arrayOf(data))
        db.execSQL("INSERT INTO table_operation_ad_info(nid,type,weight,data) VALUES(2,3,1,?)", arrayOf(data))
        val home = start<MainActivity>(homeIntent()).get()
        val places = listOf(R.id.iv_gift_promotion_container, R.id.iv_home_float_container).map { home.findViewById<ViewGroup>(it) }
        waitUntil("the promotions") { places.all { it.childCount == 1 } }
        assertTrue(places.all { it.isShown })
    }
}
