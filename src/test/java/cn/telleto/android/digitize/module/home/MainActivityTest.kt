/*
 * Tests what home does when it starts: the refresh against a test backend, a forced update
 * blocking later starts, maintenance notices, pages opened on start, and the camera shortcut. Each
 * test gets a fresh install with consent. backend stops the current server and replaces it with
 * one whose JSON has been edited, and @After stops whichever server is current. refreshedHome
 * clears the recorded calls, starts home and waits for the sync call, so later checks see only
 * that start's calls.
 */
package cn.telleto.android.digitize.module.home

import android.Manifest
import android.app.Application
import android.content.DialogInterface.BUTTON_POSITIVE
import androidx.core.content.pm.ShortcutManagerCompat
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.consent
import cn.telleto.android.digitize.AppDriver.context
import cn.telleto.android.digitize.AppDriver.homeIntent
import cn.telleto.android.digitize.AppDriver.idle
import cn.telleto.android.digitize.AppDriver.message
import cn.telleto.android.digitize.AppDriver.shownDialog
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.target
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.camera.ui.TextRecognitionActivity
import cn.telleto.android.digitize.module.dict.ui.WordSearchActivity
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.module.home.ui.MemorizeSelectionActivity
import cn.telleto.android.digitize.module.init.ui.InitActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import welderex.app.PreferenceDelegate

/** The home screen's start: server refresh, forced update, notices, pages opened straight away. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private var server = AppDriver.backend()
    /**
     * Seconds, matching the start and end times written into the maintenance JSON.
     */
    private val now = System.currentTimeMillis() / 1000

    @Before
    fun consentGiven() {
        AppDriver.freshInstall()
        consent()
    }

    @After
    fun stop() = server.stop()

    private fun backend(edit: JSONObject.() -> Unit) {
        // The old server is stopped before the new one is made, so two servers never run at once.
        server.stop()
        server = AppDriver.backend(edit)
    }

    /** Home started from the app's own intent, its server refresh done. */
    private fun refreshedHome(intent: android.content.Intent = homeIntent()): ActivityController<MainActivity> {
        server.calls.clear()
        val home = start<MainActivity>(intent)
        waitUntil("home's server refresh") { "datacenter/sync.php" in server.calls }
        return home
    }

    /**
     * Home's main page counts as present when a fragment tagged HomeMainFragment exists; a blocked
     * start is expected not to add it.
     */
    private fun hasHomePage(home: MainActivity) = home.supportFragmentManager.findFragmentByTag("HomeMainFragment") != null

    // The refresh keeps the back-end's forced update; the next start shows it and goes no further
    @Test
    fun forcedUpdateFromTheRefreshBlocksTheNextStart() {
        backend { put("latest", JSONObject().put("version", "99.0").put("force", true).put("content", "Please update")) }
        refreshedHome()
        // The first start lists these calls and shows no dialog; the forced update is stored and
        // only takes effect on the next start.
        assertTrue(server.calls.containsAll(listOf("datacenter/checkupdate.php", "grant/auth.php", "mall/shopnavi.php",
            "pay/price_details.php", "pay/price_page.php")))
        assertNull(shownDialog())

        server.calls.clear()
        // Started without refreshedHome because no sync call is expected on this start.
        val later = start<MainActivity>(homeIntent()).get()
        idle(2000)
        assertEquals("Please update", shownDialog()!!.message())
        // The update dialog is expected to stop the start completely: no home page and no backend
        // call at all.
        assertTrue(!hasHomePage(later) && server.calls.isEmpty())
    }

    // An update that is not forced leaves the next start alone
    @Test
    fun updateNotForcedShowsNoDialog() {
        backend { put("latest", JSONObject().put("version", "99.0").put("force", false)) }
        refreshedHome()
        // Two refreshed starts, the second coming after the first stored the update; with force
        // false, the second still shows the home page and no dialog.
        val later = refreshedHome().get()
        assertNull(shownDialog())
        assertTrue(hasHomePage(later))
    }

    // A maintenance notice the back-end holds, active now, shown when the user is back on home
    @Test
    fun activeMaintenanceNoticeIsShown() {
        backend {
            // The window runs from an hour before now to an hour after, so the notice is active
            // for the whole test.
            put("maintenance", JSONObject().put("start", now - 3600).put("end", now + 3600)
                .put("title", "Maintenance").put("content", "Back at noon"))
        }
        // The notice is checked after a pause and resume of home, not on the first start.
        refreshedHome().pause().resume()
        idle()
        assertEquals("Back at noon", shownDialog()!!.message())
    }

    // A one-time warning of maintenance to come is shown once only
    @Test
    fun oneTimeWarningIsShownOnce() {
        backend {
            // Starts a day from now and ends 90000 − 86400 = 3600 seconds after that, so only the
            // warning is due now.
            put("maintenance", JSONObject().put("start", now + 86400).put("end", now + 90000)
                .put("title", "Maintenance").put("warningContent", "Maintenance tomorrow").put("warningOneTime", true))
        }
        val home = refreshedHome().pause().resume()
        idle()
        val warning = shownDialog()!!
        assertEquals("Maintenance tomorrow", warning.message())
        warning.getButton(BUTTON_POSITIVE).performClick()
        // A second resume after the warning was acknowledged must show no dialog.
        home.pause().resume()
        idle()
        assertNull(shownDialog())
    }

    // Extra_auto_page opens the named screen over home
    @Test
    fun autoPageOpensTheNamedScreen() {
        // "search" and "index" both open WordSearchActivity; only "index" is expected to pass 1 as
        // extra_default_tab, while the others give 0.
        for ((page, screen) in listOf("search" to WordSearchActivity::class.java, "index" to WordSearchActivity::class.java,
                "review" to MemorizeSelectionActivity::class.java)) {
            refreshedHome(homeIntent().putExtra("extra_auto_page", page))
            val opened = started()
            // The page name is used as the assert message, so a failure names the case that broke.
            assertEquals(page, listOf(screen.name), opened.map { it.component?.className })
            assertEquals(page, if (page == "index") 1 else 0, opened[0].getIntExtra("extra_default_tab", 0))
        }
    }

    // The camera shortcut that home adds leads through the launcher and home to text recognition
    @Test
    fun cameraShortcutOpensTextRecognition() {
        // Camera permission is granted before home runs, and the shortcut is read from the dynamic
        // shortcuts after home's refresh.
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA)
        refreshedHome()
        val shortcut = ShortcutManagerCompat.getDynamicShortcuts(context).single { it.id == "shortcut_camera" }.intent
        // init_completed is set, and started() is called with its result unused, before the
        // launcher is started with the shortcut's intent; the later single() then expects exactly
        // one intent.
        PreferenceDelegate.putPreference("init_completed", true)
        started()
        val init = start<InitActivity>(shortcut).get()
        waitUntil("the launcher") { init.isFinishing }
        val home = started().single()
        // The launcher's intent must lead to MainActivity; it is then started through
        // refreshedHome.
        assertEquals(MainActivity::class.java.name, target(home))
        refreshedHome(home)
        // Home, started with that intent, is expected to open text recognition and nothing else.
        assertEquals(listOf(TextRecognitionActivity::class.java.name), started().map { it.component?.className })
    }
}
