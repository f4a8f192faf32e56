/*
 * Calls the app's request layer against a local BackendServer and checks each call's result, what
 * it stored and the exact paths the server saw. Before each test, consent is given, the client id
 * is set to "c1" and one preference is written. The helpers withoutConsent, withoutClientId and
 * withoutServer each remove one of these. They show that a refused call sends nothing
 * (server.calls stays empty) and that a call without a server fails. Boolean calls return false in
 * these cases, and the feedback bean call reports state -17 in all of them.
 */
package com.welderex.framework.api

import cn.telleto.android.digitize.app.BaseApplication
import cn.telleto.android.digitize.repo.network.NetworkRepository
import com.welderex.framework.base.AppBaseApplication
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.BackendServer
import welderex.app.CipherUtil
import welderex.app.DomainKeys
import welderex.app.PreferenceDelegate
import java.io.File

/**
 * The request layer through the app's own request API against the local back-end: each job
 * answered, refused without the privacy consent or without a client id, and failing without a
 * server (state -17 where the job answers with a bean).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class WelderexAppRequestApiTest {

    private var server = BackendServer.start()

    @Before
    fun consentAndClientId() {
        // The consent and client id set here are what the helpers below take away, one at a time.
        WelderexAppEnvApi.doAgreeWelderexProtocol()
        WelderexAppEnvApi.clientId = "c1"
        PreferenceDelegate.putPreference("0004", 10032)
    }

    @After
    fun stop() = server.stop()

    /**
     * commit writes synchronously, so the next request already sees consent withdrawn.
     */
    private fun withoutConsent() =
        AppBaseApplication.application.getSharedPreferences("100000", 0).edit().putBoolean("100001", false).commit()

    /**
     * Blanks the stored client id entry, also with a synchronous commit.
     */
    private fun withoutClientId() = PreferenceDelegate.sharedPreference.edit().putString("00000", "").commit()

    private fun withoutServer() = server.stop()

    // start-up check: update and maintenance notices
    @Test
    fun checkUpdateKeepsTheNotices() {
        // The stock stub data plus a forced "latest" version 99.0 and a maintenance notice running
        // from 0 to 4,000,000,000 with title "m", written to a temp file.
        val data = File.createTempFile("backend", ".json").apply {
            writeText(JSONObject(File("stubs/server/backend.json").readText())
                .put("latest", JSONObject().put("version", "99.0").put("force", true).put("content", "new"))
                .put("maintenance", JSONObject().put("start", 0).put("end", 4_000_000_000L).put("title", "m")).toString())
        }
        // The running server is stopped before one is started on the edited file.
        server.stop()
        server = BackendServer.start(data)
        assertTrue(NetworkRepository.checkUpdate(null))
        // The forced version lands under version_force_update, and the maintenance notice is kept
        // as JSON under update_maintain_json.
        assertEquals("99.0", PreferenceDelegate.sharedPreference.getString("version_force_update", ""))
        assertEquals("m", JSONObject(PreferenceDelegate.sharedPreference.getString("update_maintain_json", "")!!).getString("title"))
        // Exactly one request goes out for the update check.
        assertEquals(listOf("datacenter/checkupdate.php"), server.calls)
    }

    @Test
    fun checkUpdateRefusedWithoutConsent() {
        withoutConsent()
        assertFalse(NetworkRepository.checkUpdate(null))
        // An empty call list shows the refusal happens before anything is sent.
        assertTrue(server.calls.isEmpty())
    }

    @Test
    fun checkUpdateRefusedWithoutClientId() {
        withoutClientId()
        assertFalse(NetworkRepository.checkUpdate(null))
        assertTrue(server.calls.isEmpty())
    }

    @Test
    fun checkUpdateFailsWithoutServer() {
        withoutServer()
        // Only the false result is checked, since a stopped server records no calls.
        assertFalse(NetworkRepository.checkUpdate(null))
    }

    // grants: a new user has no order, so nothing is authorized
    @Test
    fun authAnswersNoOrderForANewUser() {
        // auth succeeds as a request even though the user has no order, so the grant stays
        // unauthorized afterwards.
        assertTrue(WelderexAppRequestApi.auth(listOf("2568192")))
        assertFalse(WelderexAppAuthApi.isAuthorize("2568192"))
        assertEquals(listOf("grant/auth.php"), server.calls)
    }

    @Test
    fun authRefusedWithoutConsentOrClientId() {
        withoutConsent()
        assertFalse(WelderexAppRequestApi.auth(listOf("2568192")))
        // Consent is restored before the client id is removed, so the second refusal comes from
        // the missing client id alone.
        WelderexAppEnvApi.doAgreeWelderexProtocol()
        withoutClientId()
        assertFalse(WelderexAppRequestApi.auth(listOf("2568192")))
        assertTrue(server.calls.isEmpty())
    }

    // module refresh: blocks of the gtype kept in the resource store
    @Test
    fun combineUpdateKeepsTheModuleBlocks() {
        // The first refresh stores the blocks for gtype 10032: the module order lists it, and its
        // stored info has "v" equal to "1".
        assertTrue(WelderexAppRequestApi.combineUpdate("10032", null))
        assertEquals(arrayListOf("10032"), DomainKeys.DomainKeyHelper.getModuleOrder())
        assertEquals("1", JSONObject(DomainKeys.DomainKeyHelper.getAppModuleInfo<String>("10032")!!).getString("v"))
        // the versions held are sent back: nothing new the second time
        assertFalse(WelderexAppRequestApi.combineUpdate("10032", null))
    }

    @Test
    fun combineUpdateRefusedWithoutConsentOrClientId() {
        withoutConsent()
        assertFalse(WelderexAppRequestApi.combineUpdate("10032", null))
        WelderexAppEnvApi.doAgreeWelderexProtocol()
        withoutClientId()
        assertFalse(WelderexAppRequestApi.combineUpdate("10032", null))
        assertTrue(server.calls.isEmpty())
        // A refused refresh stores nothing, so no module order exists.
        assertNull(DomainKeys.DomainKeyHelper.getModuleOrder())
    }

    // feedback: a bean job
    @Test
    fun feedbackIsAnswered() {
        assertEquals(1, WelderexAppRequestApi.feedback("hello", 0L).state)
        assertEquals(listOf("uc/feedback.php"), server.calls)
    }

    @Test
    fun feedbackWithoutServerGivesNoNetwork() {
        withoutServer()
        // With no server the bean carries state -17.
        assertEquals(-17, WelderexAppRequestApi.feedback("hello", 0L).state)
    }

    @Test
    fun feedbackRefusedWithoutConsentOrClientId() {
        withoutConsent()
        assertEquals(-17, WelderexAppRequestApi.feedback("hello", 0L).state)
        WelderexAppEnvApi.doAgreeWelderexProtocol()
        withoutClientId()
        // A refusal also yields -17; the empty call list shows this is not a network failure.
        assertEquals(-17, WelderexAppRequestApi.feedback("hello", 0L).state)
        assertTrue(server.calls.isEmpty())
    }

    // the home page's server refresh (InitServerDataAction's sequence)
    @Test
    fun homeRefreshRunsItsRequests() {
        // The home refresh sequence, whose paths must appear in exactly this order.
        assertTrue(NetworkRepository.RequestHelper.checkUpdate(null))
        assertTrue(WelderexAppRequestApi.auth(listOf("2568192")))
        assertTrue(NetworkRepository.RequestHelper.getShopNavi())
        NetworkRepository.RequestHelper.updateHomeModulePrice2()
        NetworkRepository.RequestHelper.updatePriceData("pages")
        NetworkRepository.RequestHelper.syncAll()
        assertEquals(listOf("datacenter/checkupdate.php", "grant/auth.php", "mall/shopnavi.php", "pay/price_details.php",
            "pay/price_page.php", "datacenter/sync.php"), server.calls)
        // The stubbed shop navigation answer is stored as "[]" under shop_navi_json.
        assertEquals("[]", PreferenceDelegate.sharedPreference.getString("shop_navi_json", ""))
    }

    // the environment's settings share one preference file: the user type and the server time stay apart
    @Test
    fun userTypeAndServerTimeStayApart() {
        // The server time goes in as seconds and reads back in milliseconds (at least
        // 1_700_000_000_000), even after the user type is written to the same store.
        WelderexAppEnvApi.setServertime(1_700_000_000L)
        WelderexAppEnvApi.appUserType = "student"
        assertEquals("student", WelderexAppEnvApi.appUserType)
        assertTrue(WelderexAppEnvApi.servertime >= 1_700_000_000_000L)
    }

    // the start-up refresh as a whole
    @Test
    fun fetchAllRefreshesEverything() {
        // containsAll checks neither order nor extra calls, only that these five paths were hit.
        assertTrue(NetworkRepository.fetchAll())
        assertTrue(server.calls.containsAll(listOf("datacenter/update.php", "cms/combine_update.php",
            "pay/price_details.php", "pay/price_page.php", "datacenter/sync.php")))
        // The stored price details are read back through CipherUtil under the price domain; their
        // md5 field must be "p1".
        val prices = CipherUtil.cryptoHelper.getValue(DomainKeys.DomainKeyHelper.getPriceDomain(), "price_detail")
        assertEquals("p1", JSONObject(String(prices!!)).getString("md5"))
    }
}
