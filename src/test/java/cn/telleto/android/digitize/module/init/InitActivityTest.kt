/*
 * Runs the launcher start on a fresh install for each test, against a local back-end that is
 * stopped after each test. A consent dialog comes first. Accepting leads to three guide pages, and
 * only the last page has a click listener; it leads to the loading fragment, which unpacks the
 * asset lexicons and finishes the activity with an intent for the profile page. Declining finishes
 * the activity and starts nothing. A second start after the full flow shows no dialog and goes
 * straight home, reading the state the first run stored.
 */
package cn.telleto.android.digitize.module.init

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.viewpager.widget.ViewPager
import cn.telleto.android.digitize.AppDriver.consent
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.idle
import cn.telleto.android.digitize.AppDriver.launcherIntent
import cn.telleto.android.digitize.AppDriver.shownDialog
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.target
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.module.init.ui.InitActivity
import cn.telleto.android.digitize.module.init.ui.InitLoadingFragment
import cn.telleto.android.digitize.module.init.ui.UserInfoCollectActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import com.welderex.framework.api.WelderexAppEnvApi
import com.welderex.framework.api.WelderexAppLexiconApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The program's start from the launcher: consent, guide pages, loading, then profile or home. */
@RunWith(RobolectricTestRunner::class)
class InitActivityTest {
    private val server = AppDriver.backend()

    @Before
    fun newInstall() = AppDriver.freshInstall()

    @After
    fun stop() = server.stop()

    /** Taps the last guide page, the way out of the guide. */
    private fun leaveGuide(init: InitActivity) {
        val pager = init.findViewById<ViewPager>(R.id.viewpager)
        // count - 1 is the last page; idle() lets the pager attach that page before its view is
        // searched for.
        pager.currentItem = pager.adapter!!.count - 1
        idle()
        // single() fails unless exactly one attached page has a click listener, and that page is
        // the last one.
        pager.children.single { it.hasOnClickListeners() }.performClick()
    }

    // Launcher -> consent -> guide -> loading -> profile page -> home; a later start goes straight home
    @Test
    fun launcherAsksConsentThenLeadsHome() {
        val init = start<InitActivity>(launcherIntent()).get()
        // Accepting consent; the guide appears only after this.
        shownDialog()!!.getButton(BUTTON_POSITIVE).performClick()
        idle()
        leaveGuide(init)
        // The loading runs in the background, and the activity finishes once it has recorded the
        // next page's intent.
        waitUntil("the first start's loading") { init.isFinishing }
        val profile = start<UserInfoCollectActivity>(started().single()).get()
        profile.findViewById<View>(R.id.iv_info_close).performClick()
        idle()
        val home = start<MainActivity>(started().single()).get()
        assertNotNull(home.supportFragmentManager.findFragmentByTag("HomeMainFragment"))
        // Home's refresh reaches the back-end after home is created, so the test waits for the
        // call instead of checking it at once.
        waitUntil("home's server refresh") { "datacenter/sync.php" in server.calls }

        val later = start<InitActivity>(launcherIntent()).get()
        // Consent is already stored, so the later start shows no dialog.
        assertNull(shownDialog())
        waitUntil("the later start") { later.isFinishing }
        assertEquals(MainActivity::class.java.name, target(started().single()))
    }

    // Without consent nothing goes to the network and the app is left
    @Test
    fun decliningConsentLeavesTheAppAndSendsNothing() {
        val init = start<InitActivity>(launcherIntent()).get()
        shownDialog()!!.getButton(BUTTON_NEGATIVE).performClick()
        idle()
        assertTrue(init.isFinishing)
        assertFalse(WelderexAppEnvApi.isAgreeWelderexProtocol())
        assertTrue(WelderexAppEnvApi.clientId.isNullOrEmpty())
        assertTrue(started().isEmpty())
        // An empty call list shows that no request reached the back-end.
        assertTrue(server.calls.isEmpty())
    }

    // The guide pages; only the last one leads on, to the loading page
    @Test
    fun guidePagesLeadOnFromTheLastPage() {
        // consent() stores the agreement beforehand, so no dialog stands before the guide.
        consent()
        val init = start<InitActivity>(launcherIntent()).get()
        val pager = init.findViewById<ViewPager>(R.id.viewpager)
        assertEquals(3, pager.adapter!!.count)
        // At the first position none of the attached pages has a listener; a listener only comes
        // with the last page.
        assertTrue(pager.children.none { it.hasOnClickListeners() })
        leaveGuide(init)
        assertTrue(init.currentFragment is InitLoadingFragment)
        waitUntil("the loading") { init.isFinishing }
    }

    // The built-in dictionaries unpacked with their progress, then the profile page of a first start
    @Test
    fun loadingUnpacksTheDictionariesThenOpensTheProfile() {
        consent()
        val init = start<InitActivity>(launcherIntent()).get()
        leaveGuide(init)
        waitUntil("the loading") { init.isFinishing }
        // The label ends at its last progress value, 100%.
        assertEquals(context.getString(R.string.init_load_data_progress, "100%"),
            init.findViewById<TextView>(R.id.tv_loading).text.toString())
        val lexicons = context.assets.list("lexicon")!!
        assertTrue(lexicons.isNotEmpty())
        // Each asset file is named with .dgz and installed under its name without the suffix; the
        // non-empty check above keeps all() from passing on an empty list.
        assertTrue(lexicons.all { WelderexAppLexiconApi.isLexiconHasInstall(it.removeSuffix(".dgz")) })
        val profile = started().single()
        assertEquals(UserInfoCollectActivity::class.java.name, target(profile))
        // extra_page_from is 0 for the profile page of a first start; -1 is only the fallback if
        // the extra is missing.
        assertEquals(0, profile.getIntExtra("extra_page_from", -1))
    }
}
