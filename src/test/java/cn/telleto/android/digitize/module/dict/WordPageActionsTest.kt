package cn.telleto.android.digitize.module.dict

import android.Manifest
import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.entryOffer
import cn.telleto.android.digitize.AppDriver.homeIntent
import cn.telleto.android.digitize.AppDriver.idle
import cn.telleto.android.digitize.AppDriver.searchFromHome
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.PageRunner
import cn.telleto.android.digitize.module.dict.ui.WordPageFragment
import cn.telleto.android.digitize.module.dict.ui.WordPagesActivity
import cn.telleto.android.digitize.module.collection.ui.CollectionActivity
import cn.telleto.android.digitize.module.home.ui.MainActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.dialog.DialogAddCollection
import cn.telleto.android.digitize.widgets.dialog.DialogBihuaWebShow
import cn.telleto.android.digitize.widgets.dialog.DialogPurchase
import cn.telleto.android.digitize.widgets.dialog.DialogStrokeShow
import cn.telleto.android.digitize.widgets.dialog.DialogWordShow
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.api.WelderexAppFileApi
import com.welderex.framework.api.WelderexAppLexiconApi
import com.welderex.framework.api.WelderexAppRequestApi
import com.welderex.framework.repo.db.pojo.AppAccountInfo
import java.io.File
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import server.BackendServer
import welderex.app.AppUrls
import welderex.hub.CollectionRepository

/** What the entry page and the suggestions page ask of the app: strokes, the word popup, stars, sound failures. */
@RunWith(RobolectricTestRunner::class)
class WordPageActionsTest {
    private var server: BackendServer? = null

    @Before
    fun installDictionary() {
        AppDriver.freshInstall()
        AppDriver.consent()
        WelderexAppLexiconApi.decompressAssetsLexicons("lexicon/")
    }

    @After
    fun stopServer() {
        server?.stop()
        PageRunner.closeAll()
    }

    /** Home → the entry [uwid] → its page, once the entry is shown. */
    private fun openEntry(uwid: String): WordPageFragment {
        if (server == null) server = AppDriver.backend()
        return AppDriver.openEntry(uwid)
    }

    private inline fun <reified T> FragmentActivity.shown(): T =
        supportFragmentManager.fragments.filterIsInstance<T>().single()

    /** A tap on the page's [selector] (the one with [text]); the dialog it opens. */
    private inline fun <reified T> WordPageFragment.opens(selector: String, text: String? = null): T {
        PageRunner.entry(this).tap(selector, text)
        return requireActivity().shown<T>()
    }

    private fun webViewIn(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
        else -> null
    }

    // The page's stroke control plays the character's strokes one after another
    @Test
    fun strokeAnimationOpensFromTheEntryPage() {
        val dialog = openEntry("100001").opens<DialogBihuaWebShow>(".bihua")
        val web = dialog.requireView().findViewById<WebView>(R.id.web_bihua)
        waitUntil("the stroke picture") { shadowOf(web).lastLoadDataWithBaseURL != null }
        assertEquals(listOf("好"), dialog.wordAdapter.data.map { it.wordKey })
        assertEquals(6, Regex("<animate ").findAll(shadowOf(web).lastLoadDataWithBaseURL.data).count())
    }

    // A suggestion's stroke control opens the stroke popup with the character's stroke picture (学, then 好)
    @Test
    fun strokePopupOpensFromTheSuggestions() {
        server = AppDriver.backend()
        for ((key, strokes) in listOf("学" to 8, "好" to 6)) {
            val search = searchFromHome(key)
            waitUntil("the suggestions") { search.suggestionFragment?.jsInterface?.webView != null }
            val page = search.suggestionFragment!!
            PageRunner(page.jsInterface!!.webView!!, page.jsInterface!!) { page.onRequest(it) }.load().tap(".bihua[data-key='$key']")
            val stroke = page.childFragmentManager.fragments.filterIsInstance<DialogStrokeShow>().single()
            val svg = shadowOf(webViewIn(stroke.dialog!!.window!!.decorView)!!).lastLoadDataWithBaseURL.data
            assertTrue(svg.startsWith("<svg"))
            assertEquals(strokes, Regex("<animate ").findAll(svg).count())
        }
    }

    // The star of the page's example sentence shows whether it is starred (asked of the app on loading and on a tap); a sound the page could not get is told
    @Test
    fun pageGetsSentenceStarsAndSoundFailures() {
        CollectionRepository.addCollectionWord2(1, 99999, "100007")
        val page = openEntry("100001")
        val run = PageRunner.entry(page)
        val web = shadowOf(page.webView!!)
        assertEquals("★", run.find(".star").textContent)
        CollectionRepository.deleteWords(1, 99999, mutableListOf("100007"))
        run.tap(".star")
        assertEquals("""javascript:updateAllStarIconStatus({"100007":"0"})""", web.lastEvaluatedJavascript)
        assertEquals("☆", run.find(".star").textContent)

        run.tap(".sound")
        run.page.executeJavaScript("sound.dispatchEvent(new Event('error'))")
        run.settle()
        assertEquals("无法播放", ShadowToast.getTextOfLatestToast())
        assertTrue(web.lastEvaluatedJavascript.startsWith("javascript:onRequestAudioUrlFailed("))
        assertTrue(web.lastEvaluatedJavascript.contains(""""extArgu":{"name":"hao3.wav"}"""))
        assertEquals("无法播放", run.find("#result").textContent)
    }

    // The page's own sound (its pron's name, beside the page) is served by the page's client, for every pron
    // the sample dictionary names
    @Test
    fun pageSoundsAreServedByTheApp() {
        val page = openEntry("100001")
        val run = PageRunner.entry(page)
        val entries = JSONObject(File("tools/lexicon/sample_dict.json").readText()).getJSONObject("entries")
        val names = entries.keys().asSequence().flatMap { uwid ->
            entries.getJSONObject(uwid).optJSONArray("pron")?.let { p -> (0 until p.length()).map { p.getJSONObject(it).getString("name") } }.orEmpty()
        }.toList()
        assertEquals(8, names.size)
        for (name in names) {
            val sound = page.onRequest(run.page.getFullyQualifiedUrl(name).toString())!!.use { it.readBytes() }
            assertEquals(name, "RIFF", String(sound, 0, 4))
        }
        // a pron the app doesn't ship gets no bytes, so the page's player fails and the page says so
        assertEquals(0, page.onRequest(run.page.getFullyQualifiedUrl("zzz9.wav").toString())?.use { it.readBytes().size } ?: 0)
    }

    // The page's details open its inner dialog, which covers the toolbar; a tap on the covered toolbar closes it
    @Test
    fun innerDialogCoversTheToolbar() {
        val page = openEntry("100001")
        val run = PageRunner.entry(page)
        val mask = page.requireActivity().findViewById<View>(R.id.toolbar_mask)
        run.tap("#more")
        assertTrue(run.shown("#dialog"))
        assertEquals(View.VISIBLE, mask.visibility)
        mask.performClick()
        run.settle()
        assertFalse(run.shown("#dialog"))
        assertEquals(View.GONE, mask.visibility)
    }

    /** The popup of 好 opened from the 好 tapped in the example of 好's entry page, and its one row. */
    private fun popupOfHao(): Pair<DialogWordShow, View> {
        val popup = openEntry("100001").opens<DialogWordShow>(".ex .w", "好")
        val rows = popup.rootView.findViewById<RecyclerView>(R.id.recycle_view)
        rows.measure(0, 0); rows.layout(0, 0, 1000, 1000)
        return popup to rows.findViewHolderForAdapterPosition(0)!!.itemView
    }

    // A word tapped in the page opens its popup, whose sound plays and whose star opens the favourite folders
    @Test
    fun wordPopupOpensFromTheEntryPage() {
        val (popup, row) = popupOfHao()
        assertEquals("好", popup.rootView.findViewById<TextView>(R.id.tv_word).text.toString())
        assertEquals("部首：女", popup.rootView.findViewById<TextView>(R.id.tv_bushou).text.toString())
        assertEquals("结构：左右结构", popup.rootView.findViewById<TextView>(R.id.tv_jiegou).text.toString())
        assertEquals(1, popup.wordAdapter!!.itemCount)
        row.findViewById<View>(R.id.iv_audio).performClick()
        waitUntil("the sound asked of the server") { "audio/hao3.wav" in server!!.calls }
        row.findViewById<View>(R.id.iv_collect).performClick()
        idle()
        popup.requireActivity().shown<DialogAddCollection>()
    }

    // The popup's sound button fetches the pronunciation's sound from the back-end and the app's player plays it
    @Test
    fun pronunciationPlaysFromTheBackEnd() {
        val players = mutableListOf<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        val (_, row) = popupOfHao()
        val cached = WelderexAppFileApi.getAudioCachePath(AppUrls.buildAudioUrl(null, "hao3.wav"))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached), ShadowMediaPlayer.MediaInfo(300, 0))
        row.findViewById<View>(R.id.iv_audio).performClick()
        waitUntil("the sound playing") { players.any { it.state == ShadowMediaPlayer.State.STARTED } }
        assertArrayEquals(File(BackendServer.defaultDataFile().absoluteFile.parentFile, "files/hao3.wav").readBytes(), File(cached).readBytes())
    }

    // The page's pronunciation scoring offers the membership to a non-member; a member's recording is scored against the entry
    @Test
    fun pronunciationIsScoredForMembers() {
        server = AppDriver.backend {
            getJSONObject("users").put("1002", JSONObject().put("auth", "a1002").put("orders", JSONObject().put("2568192", JSONObject().put("state", 1))))
        }
        shadowOf(AppDriver.context as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        AppDriver.speak("say_nihao_shijie.wav")
        val page = openEntry("100002")
        val run = PageRunner.entry(page)
        run.tap("#score")
        // the offer for speech scoring (119)
        page.requireActivity().supportFragmentManager.fragments.filterIsInstance<DialogPurchase>()
            .single { it.requireArguments().getInt("extra_limit_type") == 119 }.dismiss()

        WelderexAppAccountApi.saveUserInfo(AppAccountInfo("1002", "a1002"))
        WelderexAppRequestApi.auth(listOf("2568192"))
        run.tap("#score")
        waitUntil("the recorder") { page.jsInterface!!.voiceRecoderDialog?.isResumed == true }
        page.jsInterface!!.voiceRecoderDialog!!.rootView.findViewById<View>(R.id.waveform_view).performClick()
        val web = shadowOf(page.webView!!)
        waitUntil("the score") { web.lastEvaluatedJavascript.orEmpty().startsWith("javascript:onScore(") }
        // "你好世界" said for "你好": half of it
        assertEquals("""javascript:onScore({"score":50,"uwid":"100002"})""", web.lastEvaluatedJavascript)
        run.settle()
        assertEquals("得分 50", run.find("#result").textContent)
    }

    // FAV4: with a word folder as the words' default, an example-sentence entry's star files it with the sentences (type 5), in their default folder, listed on the favourites page's 例句 tab
    @Test
    fun sentenceStarFilesItWithTheSentences() {
        WelderexAppAccountApi.saveUserInfo(AppAccountInfo("1002", "a1002"))
        // each the first folder of its type, so its type's default
        CollectionRepository.findOrCreateCategory(1, "Words")
        CollectionRepository.findOrCreateCategory(5, "Sentences")
        server = AppDriver.backend { getJSONObject("users").put("1002", JSONObject().put("auth", "a1002")) }
        start<MainActivity>(homeIntent()).get().openWordPage("100007", 0)
        val pages = start<WordPagesActivity>(started().single()).get()
        entryOffer(pages).rootView.findViewById<View>(R.id.iv_close).performClick()
        idle()
        pages.findViewById<View>(R.id.iv_collect).performClick()
        idle()

        val favourites = start<CollectionActivity>(android.content.Intent(pages, CollectionActivity::class.java)).get()
        val sentences = favourites.secondTabFragment!!
        waitUntil("the sentence tab") { sentences.adapter?.data?.any { it.name == "Sentences" } == true }
        assertEquals(1, sentences.adapter!!.data.single { it.name == "Sentences" }.num)
    }
}
