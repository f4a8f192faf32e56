package cn.telleto.android.digitize.module.dict

import cn.telleto.android.digitize.AppDriver.chooseSuggestion
import cn.telleto.android.digitize.AppDriver.entryOffer
import cn.telleto.android.digitize.AppDriver.searchFromHome
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.PageRunner
import cn.telleto.android.digitize.module.dict.ui.WordPageFragment
import cn.telleto.android.digitize.module.dict.ui.WordPagesActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import android.content.Intent
import android.view.View
import cn.telleto.android.digitize.AppDriver.started
import cn.telleto.android.digitize.widgets.dialog.DialogShareContent
import welderex.app.PreferenceDelegate
import cn.telleto.android.digitize.AppDriver.idle
import cn.telleto.android.digitize.app.BaseApplication
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.test.core.app.ApplicationProvider
import welderex.hub.CollectionRepository
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import cn.telleto.android.digitize.widgets.dialog.DialogEnglishWordDetailSetting
import com.flyco.tablayout.SegmentTabLayout
import com.welderex.framework.api.WelderexAppAccountApi
import com.welderex.framework.repo.db.pojo.AppAccountInfo
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The entry pages, opened from a suggestion chosen on the search page that home's search bar opens. */
@RunWith(RobolectricTestRunner::class)
class WordPagesActivityTest : NewUserOnBackend({
    // an account the back-end knows with an order for the dictionary (2568192): a member once signed in
    getJSONObject("users").put("1002", JSONObject().put("auth", "a1002").put("orders", JSONObject().put("2568192", JSONObject().put("state", 1))))
}) {
    @After
    fun closePages() = PageRunner.closeAll()

    private fun entryPage(pages: WordPagesActivity): WordPageFragment {
        var page: WordPageFragment? = null
        waitUntil("the entry shown") {
            page = pages.supportFragmentManager.fragments.filterIsInstance<WordPageFragment>()
                .firstOrNull { it.webView?.let { w -> shadowOf(w).lastLoadedUrl } == "https://localhost/index.html" }
            page != null
        }
        return page!!
    }

    // The chosen entry's page is the lexicon's word page filled with the entry the back-end gave
    @Test
    fun chosenSuggestionShowsItsEntry() {
        val pages = start<WordPagesActivity>(chooseSuggestion(searchFromHome("好"), "100001")).get()
        val html = entryPage(pages).onRequest("https://localhost/index.html")!!.readBytes().toString(Charsets.UTF_8)
        assertTrue(html, html.contains("优点多的；使人满意的。") && html.contains("<div id=\"entry\">"))
        // a non-member's offer follows the entry: waited for, so that it is not left to the next test
        entryOffer(pages)
    }

    /** The offer a non-member gets after each entry, closed; the toolbar before and after. */
    private fun closeOffer(pages: WordPagesActivity): Pair<Boolean, Boolean> {
        val offer = entryOffer(pages)
        val toolbar = listOf(R.id.iv_back, R.id.iv_collect, R.id.iv_word_share, R.id.iv_word_setting).map { pages.findViewById<View>(it) }
        val before = toolbar.any { it.isEnabled }
        offer.rootView.findViewById<View>(R.id.iv_close).performClick()
        idle()
        assertFalse(offer.isAdded)
        return before to toolbar.all { it.isEnabled }
    }

    // A non-member gets the offer after the entry; closing it gives back the toolbar and the word menu
    @Test
    fun closedOfferGivesBackTheToolbar() {
        val pages = start<WordPagesActivity>(chooseSuggestion(searchFromHome("好"), "100001")).get()
        entryPage(pages)
        assertEquals(false to true, closeOffer(pages))
    }

    // Share sends the entry's text through the share sheet and gives the page back; show/hide content flips the page setting
    @Test
    fun toolbarSharesTheEntryAndHidesContent() {
        val pages = start<WordPagesActivity>(chooseSuggestion(searchFromHome("好"), "100001")).get()
        val page = entryPage(pages)
        closeOffer(pages)
        val run = PageRunner.entry(page)
        pages.findViewById<View>(R.id.iv_word_share).performClick()
        idle()
        val share = pages.supportFragmentManager.findFragmentByTag("DialogShareContent") as DialogShareContent
        share.rootView.findViewById<View>(R.id.tv_share).performClick()
        idle()
        val chooser = started().single()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("好\nhǎo\n优点多的；使人满意的。与“坏”相对。", sent.getStringExtra(Intent.EXTRA_TEXT))
        assertSame(page.requireView().findViewById<View>(R.id.swipe_target), page.webView!!.parent)

        pages.findViewById<View>(R.id.iv_content_show).performClick()
        assertEquals(0, PreferenceDelegate.sharedPreference.getInt("053", 1))
        run.settle()
        assertFalse(run.shown("#content"))
        pages.findViewById<View>(R.id.iv_content_show).performClick()
        run.settle()
        assertTrue(run.shown("#content"))
    }

    /** A signed-in member looks up [uwid] from home's search for [key]: the entry is shown and no offer follows. */
    private fun memberLooksUp(key: String, uwid: String): WordPagesActivity {
        WelderexAppAccountApi.saveUserInfo(AppAccountInfo("1002", "a1002"))
        val pages = start<WordPagesActivity>(chooseSuggestion(searchFromHome(key), uwid)).get()
        entryPage(pages)
        return pages
    }

    /** The star as the user sees it: its drawable and its tint. */
    private fun WordPagesActivity.starLook() = findViewById<ImageView>(R.id.iv_collect)
        .let { shadowOf(it.drawable).createdFromResId to it.imageTintList?.defaultColor }

    // The first entry's guide asks for a tap and holds the toolbar until then; then each of its controls is laid out and takes a tap, and the star tells a collected word
    @Test
    fun toolbarControlsShowAndTakeTaps() {
        val pages = memberLooksUp("好", "100001")
        val page = entryPage(pages)
        PageRunner.entry(page)
        val guide = pages.findViewById<ViewGroup>(R.id.ll_word_page_guide)
        assertTrue(guide.isShown && guide.getChildAt(0).height > 0)
        assertFalse(pages.findViewById<View>(R.id.iv_word_share).isEnabled)
        guide.performClick()
        idle()
        val controls = listOf(R.id.iv_back, R.id.iv_pre_word, R.id.iv_next_word, R.id.iv_collect, R.id.iv_word_share,
            R.id.iv_full_text_search, R.id.iv_inner_search, R.id.iv_content_show, R.id.iv_word_setting).map { pages.findViewById<View>(it) }
        for (c in controls) assertTrue(pages.resources.getResourceEntryName(c.id), c.isShown && c.width > 0 && c.height > 0 && c.hasOnClickListeners())
        // previous and next follow the entry's place among the lookups (prevAndNextMoveBetweenLookups): with one lookup, both off
        assertEquals(listOf(true, false, false, true, true, true, true, true, true), controls.map { it.isEnabled })

        val unstarred = pages.starLook()
        PreferenceDelegate.sharedPreference.edit().putInt("default_scb_fid", CollectionRepository.findOrCreateCategory(1, "Verbs")!!.fid).apply()
        pages.findViewById<View>(R.id.iv_collect).performClick()
        assertNotEquals(unstarred, pages.starLook())
    }

    /** The uwid of the page in front, once its entry is shown. */
    private fun WordPagesActivity.shownUwid() = supportFragmentManager.fragments.filterIsInstance<WordPageFragment>()
        .singleOrNull { it.isResumed && it.webView?.let { w -> shadowOf(w).lastLoadedUrl } != null }?.wordUwid

    private fun WordPagesActivity.prevNextEnabled() =
        findViewById<View>(R.id.iv_pre_word).isEnabled to findViewById<View>(R.id.iv_next_word).isEnabled

    // A member's lookups open in the order they were made: previous and next move between them in that order, each off at its end
    @Test
    fun prevAndNextMoveBetweenLookups() {
        memberLooksUp("好", "100001")
        memberLooksUp("学习", "100003")
        // as earlier days left the history: 好 looked up first, 学习 after it
        val uid = WelderexAppAccountApi.getCurrentLoginUserUid()
        for ((uwid, time) in listOf("100001" to 1_000, "100003" to 2_000)) {
            BaseApplication.getDatabase(false)!!.execSQL("update table_history set modify_time=? where uid=? and uwid=?", arrayOf<Any?>(time, uid, uwid))
        }
        val pages = memberLooksUp("你好", "100002")
        assertEquals("100002", pages.shownUwid())
        assertEquals(true to false, pages.prevNextEnabled())
        pages.findViewById<View>(R.id.iv_pre_word).performClick()
        waitUntil("the lookup before, not the lowest uwid") { pages.shownUwid() == "100003" }
        pages.findViewById<View>(R.id.iv_pre_word).performClick()
        waitUntil("the first lookup") { pages.shownUwid() == "100001" }
        idle()
        assertEquals(false to true, pages.prevNextEnabled())
        pages.findViewById<View>(R.id.iv_next_word).performClick()
        waitUntil("the second lookup") { pages.shownUwid() == "100003" }
        idle()
        assertEquals(true to true, pages.prevNextEnabled())
    }

    // The green theme, a font size, playing twice and a speed chosen in the page settings are kept and, once they
    // close, colour the page's toolbar and reach the page: closing them reloads the entry, which gets the stored
    // settings once loaded; its sound then plays at that speed, twice
    @Test
    fun pageSettingsReachThePage() {
        val pages = memberLooksUp("好", "100001")
        val page = entryPage(pages)
        pages.findViewById<View>(R.id.iv_word_setting).performClick()
        idle()
        val settings = pages.supportFragmentManager.findFragmentByTag("DialogEnglishWordDetailSetting") as DialogEnglishWordDetailSetting
        val themes = settings.rootView.findViewById<SegmentTabLayout>(R.id.word_theme_type_tab)
        (themes.getChildAt(0) as ViewGroup).getChildAt(1).performClick()
        settings.rootView.findViewById<View>(R.id.rb_large).performClick()
        settings.rootView.findViewById<View>(R.id.switch_voice_play_two_times).performClick()
        val speeds = settings.rootView.findViewById<SegmentTabLayout>(R.id.speed_type_tab)
        (speeds.getChildAt(0) as ViewGroup).getChildAt(2).performClick()
        val old = page.viewModel.pageHtml
        settings.rootView.findViewById<View>(R.id.fab_close).performClick()
        idle()
        assertEquals(1, PreferenceDelegate.sharedPreference.getInt("043_02", 0))
        val toolbar = pages.findViewById<Toolbar>(R.id.tool_bar).background as ColorDrawable
        assertEquals(ContextCompat.getColor(pages, R.color.color_english_toolbar_wordpage_green), toolbar.color)
        assertTrue(pages.findViewById<View>(R.id.iv_word_setting).isEnabled)
        waitUntil("the entry reloaded") { page.viewModel.pageHtml.let { it != null && it !== old } }
        val run = PageRunner.entry(page)
        val shown = run.page
        assertEquals("theme1", shown.body.getAttribute("class"))
        assertEquals("22px", shown.executeJavaScript("document.body.style.fontSize").javaScriptResult)
        run.tap(".sound")
        assertEquals(1.3, shown.executeJavaScript("sound.playbackRate").javaScriptResult)
        val plays = { shown.executeJavaScript("sound.dispatchEvent(new Event('ended')); played").javaScriptResult }
        assertEquals(2, plays())
        assertEquals(2, plays())
    }

    // icons (named ic_/kc_/le_ic_) have a size, so that a wrap_content view shows them; backgrounds (bg_, cover_, …) take their view's size
    @Test
    fun iconsHaveASize() {
        val unsized = R.drawable::class.java.fields.filter { Regex("(ic|kc|le_ic)_.*").matches(it.name) }
            .filter { ContextCompat.getDrawable(ApplicationProvider.getApplicationContext(), it.getInt(null))!!.run { intrinsicWidth <= 0 || intrinsicHeight <= 0 } }
        assertEquals(emptyList<String>(), unsized.map { it.name })
    }

    // The in-page search marks the words typed; full-text search shows the page's search mask, whose find (the
    // example holding the text) opens that entry in the page (index.html?q=uwid)
    @Test
    fun fullTextSearchOpensTheFoundEntry() {
        val pages = memberLooksUp("好", "100001")
        val page = entryPage(pages)
        val run = PageRunner.entry(page)
        pages.findViewById<View>(R.id.iv_inner_search).performClick()
        run.settle()
        assertTrue(run.shown("#findbar"))
        run.type("#findtext", "学习")
        assertEquals(listOf("学", "习"), run.page.querySelectorAll(".hit").map { it.textContent })

        pages.findViewById<View>(R.id.iv_full_text_search).performClick()
        assertEquals("javascript:brigeShowMask({})", shadowOf(page.webView!!).lastEvaluatedJavascript)
        run.settle()
        assertTrue(run.shown("#mask"))
        run.type("#q", "学习")
        run.tap("#search")
        run.tap(".found")
        waitUntil("the found entry") { page.viewModel.pageHtml != null }
        assertTrue(run.load().find(".def").textContent.contains("好好学习，天天向上。"))
    }
}
