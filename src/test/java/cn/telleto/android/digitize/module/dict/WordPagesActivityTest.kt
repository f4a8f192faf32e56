package cn.telleto.android.digitize.module.dict

import cn.telleto.android.digitize.AppDriver
import cn.telleto.android.digitize.AppDriver.chooseSuggestion
import cn.telleto.android.digitize.AppDriver.consent
import cn.telleto.android.digitize.AppDriver.searchFromHome
import cn.telleto.android.digitize.AppDriver.start
import cn.telleto.android.digitize.AppDriver.waitUntil
import cn.telleto.android.digitize.module.dict.ui.WordPageFragment
import cn.telleto.android.digitize.module.dict.ui.WordPagesActivity
import cn.telleto.android.digitize.sw_gjgdhycd_10032.R
import cn.telleto.android.digitize.widgets.dialog.DialogPurchase
import android.view.View
import cn.telleto.android.digitize.AppDriver.idle
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The entry pages, opened from a suggestion chosen on the search page that home's search bar opens. */
@RunWith(RobolectricTestRunner::class)
class WordPagesActivityTest {
    private val server = AppDriver.backend()

    @Before
    fun newUser() {
        AppDriver.freshInstall()
        AppDriver.installLexicons()
        consent()
    }

    @After
    fun stop() = server.stop()

    private fun entryPage(pages: WordPagesActivity): WordPageFragment {
        var page: WordPageFragment? = null
        waitUntil("the entry shown") {
            page = pages.supportFragmentManager.fragments.filterIsInstance<WordPageFragment>()
                .firstOrNull { it.webView?.let { w -> shadowOf(w).lastLoadedUrl } == "https://localhost/index.html" }
            page != null
        }
        return page!!
    }

    // D5: the chosen entry's page is the lexicon's word page filled with the entry the back-end gave
    @Test
    fun chosenSuggestionShowsItsEntry() {
        val pages = start<WordPagesActivity>(chooseSuggestion(searchFromHome("好"), "100001")).get()
        val html = entryPage(pages).onRequest("https://localhost/index.html")!!.readBytes().toString(Charsets.UTF_8)
        assertTrue(html, html.contains("优点多的；使人满意的。") && html.contains("<div id=\"entry\">"))
    }

    // V3 on D5: a non-member gets the offer after the entry; closing it gives back the toolbar and the word menu
    @Test
    fun closedOfferGivesBackTheToolbar() {
        val pages = start<WordPagesActivity>(chooseSuggestion(searchFromHome("好"), "100001")).get()
        entryPage(pages)
        var offer: DialogPurchase? = null
        waitUntil("the offer") {
            offer = pages.supportFragmentManager.findFragmentByTag("DialogPurchase") as? DialogPurchase
            offer?.dialog?.isShowing == true
        }
        val toolbar = listOf(R.id.iv_back, R.id.iv_collect, R.id.iv_word_share, R.id.iv_word_setting).map { pages.findViewById<View>(it) }
        assertTrue(toolbar.none { it.isEnabled })
        offer!!.rootView.findViewById<View>(R.id.iv_close).performClick()
        idle()
        assertFalse(offer!!.isAdded)
        assertTrue(toolbar.all { it.isEnabled })
    }
}
