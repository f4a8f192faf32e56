/*
 * Opens the profile page directly, as a first start would, on a fresh install with consent stored.
 * The tests then tap choices in the role and grade lists and submit. submit() waits for the page
 * to finish and for the sync call, then parses the stored user tag JSON, so each test reads back
 * what the page saved. The local back-end is made for each test instance and stopped after each
 * test.
 */
package cn.telleto.android.digitize.module.init

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.consent
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.idle
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.target
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.module.init.ui.UserInfoCollectActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppEnvApi
import org.json.JSONObject
import welderex.app.DomainKeys
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The profile page of a first start (role, school stage, grade). */
@RunWith(RobolectricTestRunner::class)
class UserInfoCollectActivityTest {
    private val server = AppDriver.backend()
    private lateinit var page: UserInfoCollectActivity

    @Before
    fun firstStartProfilePage() {
        AppDriver.freshInstall()
        consent()
        page = start<UserInfoCollectActivity>(
            Intent(context, UserInfoCollectActivity::class.java).putExtra("extra_page_from", 0)).get()
    }

    @After
    fun stop() = server.stop()

    /**
     * Finds the one item in a list whose text equals the label and taps it; single() fails if the
     * label is missing or repeated, and idle() lets dependent lists update before the next tap.
     */
    private fun tap(list: Int, label: String) {
        page.findViewById<RecyclerView>(list).children.single { (it as TextView).text == label }.performClick()
        idle()
    }

    private fun submit(): JSONObject {
        page.findViewById<View>(R.id.materialButton).performClick()
        // Waits on both the finish and the sync call, so the user tag read next is the one this
        // submit wrote.
        waitUntil("the profile flow and its refresh") { page.isFinishing && "datacenter/sync.php" in server.calls }
        return JSONObject(WelderexAppEnvApi.userTagData!!)
    }

    // Role and grade chosen, submitted: kept as the user's profile, home opens, the app's modules are fetched
    @Test
    fun chosenProfileIsSavedAndHomeOpens() {
        val button = page.findViewById<View>(R.id.materialButton)
        tap(R.id.rv_user_role_first, "小学生")
        // A role alone leaves the button disabled for 小学生; a grade is needed too.
        assertFalse(button.isEnabled)
        tap(R.id.rv_user_role_third, "三年级")
        assertTrue(button.isEnabled)
        val tag = submit()
        assertEquals("小学生", tag.getString("role"))
        assertEquals("三年级", tag.getString("grade"))
        assertEquals(MainActivity::class.java.name, target(started().single()))
        // The module order is read after the sync, which has run by the time submit() returns.
        assertEquals(arrayListOf("10032"), DomainKeys.DomainKeyHelper.getModuleOrder())
    }

    // Another role drops the grade chosen for the earlier one
    @Test
    fun anotherRoleDropsTheGrade() {
        tap(R.id.rv_user_role_first, "小学生")
        tap(R.id.rv_user_role_third, "三年级")
        // Switching role after a grade was chosen; the stored tag must then lack a grade key, and
        // submit still goes through for 上班族 without one.
        tap(R.id.rv_user_role_first, "上班族")
        val tag = submit()
        assertEquals("上班族", tag.getString("role"))
        assertFalse(tag.has("grade"))
    }
}
